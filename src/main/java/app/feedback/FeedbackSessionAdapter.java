/*
 * Binds a list of feedback sessions to rows, each with a title, a date, a linkified description
 * and containers for images, videos and other attachments. Rows are recycled through a
 * FeedbackSessionViewHolder stored as the view tag. Each attachment's local file path decides the
 * route. An empty path starts a background task that fills the row's views later, while a present
 * path fills them at once. Clicks on images and videos go to AttachmentClickListener, and clicks
 * on other attachments to ActionClickListener, which reads this adapter's context.
 */
package app.feedback;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quasavo.mtestm.BaseApplication;
import com.quasavo.mtestm.common.MTOFeedbackSession;
import com.quasavo.mtestm.common.MTOFeedbackSessionAttachment;

import app.util3.ViewUtilsBase;
import app.task.AsyncTaskBase;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class FeedbackSessionAdapter extends BaseAdapter {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Used by ActionClickListener to build the attachment popup menu and load its strings.
     */
    public Context context;
    /**
     * Passed as the first id to attachment downloads.
     */
    public String feedbackId;
    public LayoutInflater inflater;
    /**
     * When null, the list counts as empty; getItem and getView read it without a check.
     */
    public ArrayList<MTOFeedbackSession> sessions;
    /**
     * Video names keyed by attachment id, read only for videos already stored locally, so the map
     * must be non-null when such a video is shown.
     */
    public HashMap<String, String> videoNames;
    /**
     * Thumbnails keyed by attachment id, read on the same path as videoNames; a missing entry
     * leaves the image view as it is.
     */
    public HashMap<String, Bitmap> bitmapCache;

    @Override
    public final long getItemId(int position) {
        // Positions double as ids.
        return (long) position;
    }

    @Override
    public final int getCount() {
        return this.sessions == null ? 0 : this.sessions.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.sessions.get(position);
    }

    @Override
    public final View getView(final int position, final View convertView, ViewGroup parent) {
        FeedbackSessionViewHolder holder;
        View rootView;
        LayoutInflater layoutInflater = this.inflater;
        // A new row inflates its layout and looks up its children once, then keeps them in a
        // holder tag so recycled rows skip the lookups.
        if (convertView == null) {
            holder = new FeedbackSessionViewHolder();
            View rootView2 = layoutInflater.inflate(2131493265, parent, false);
            holder.title = rootView2.findViewById(2131297998);
            holder.date = rootView2.findViewById(2131297797);
            holder.description = rootView2.findViewById(2131297789);
            holder.imagesContainer = rootView2.findViewById(2131297035);
            holder.videosContainer = rootView2.findViewById(2131297155);
            holder.attachmentsContainer = rootView2.findViewById(2131296931);
            rootView2.setTag(holder);
            rootView = rootView2;
        } else {
            holder = (FeedbackSessionViewHolder) convertView.getTag();
            rootView = convertView;
        }
        MTOFeedbackSession session = this.sessions.get(position);
        // Type 0 gets one fixed label; every other type gets a label formatted with the app name.
        String typeString = session.type() == 0 ? BaseApplication.sContext.getString(2131821982) : String.format(BaseApplication.sContext.getString(2131821682), new Object[]{ViewUtilsBase.getAppName()});
        holder.title.setText(typeString);
        holder.date.setText(com.bumptech.glide.DateTimeLabels.formatDateTime(session.created()));
        holder.description.setText(session.description());
        // Web URLs are linked first, then matches of the custom scheme pattern; the movement
        // method makes those links respond to taps.
        Linkify.addLinks(holder.description, Linkify.WEB_URLS);
        Pattern PHONE = Pattern.compile("motibang://[a-zA-Z0-9?=&_/.-]+");
        Linkify.addLinks(holder.description,PHONE,"motibang");
        holder.description.setMovementMethod(LinkMovementMethod.getInstance());
        View.OnClickListener listener;
        if (session.getImagesCount() > 0) {
            // A recycled row still holds the previous session's children, so each container is
            // emptied before refilling. A container for a kind the session lacks is only hidden.
            holder.imagesContainer.removeAllViews();
            holder.imagesContainer.setVisibility(View.VISIBLE);
            for (int j = 0; j < session.getImagesCount(); j = j + 1) {
                MTOFeedbackSessionAttachment sessionAttachment = session.getImage(j);
                String fboaPath = sessionAttachment.localFilePath();
                View child = layoutInflater.inflate(2131493423, holder.imagesContainer, false);
                holder.imagesContainer.addView(child);
                ImageView imageView = child.findViewById(2131296858);
                ProgressBar progressBar = child.findViewById(2131297388);
                // With no local file yet, a MultiPurposeTask gets the progress bar and image view
                // to fill later. Otherwise the file is shown by URI and the spinner hidden.
                if (TextUtils.isEmpty(fboaPath)) {
                    AsyncTaskBase imageTask = new MultiPurposeTask(this, session, sessionAttachment,progressBar,imageView);
                    imageTask.execute(new Void[0]);

                } else {
                    progressBar.setVisibility(View.GONE);
                    imageView.setImageURI(Uri.fromFile(new File(fboaPath)));
                }
                // Images use mode 0 of AttachmentClickListener and videos mode 1; in both cases
                // the listener is set on the image view.
                listener = new AttachmentClickListener(this,sessionAttachment,0);
                imageView.setOnClickListener(listener);
            }
        } else {
            holder.imagesContainer.setVisibility(View.GONE);
        }
        if (session.getVideosCount() > 0) {
            int k;
            holder.videosContainer.removeAllViews();
            holder.videosContainer.setVisibility(View.VISIBLE);
            for (k = 0; k < session.getVideosCount(); k = k + 1) {
                ImageView imgView2;
                MTOFeedbackSessionAttachment attachment = session.getVideo(k);
                String path = attachment.localFilePath();
                View video = layoutInflater.inflate(2131493424, holder.videosContainer, false);
                holder.videosContainer.addView(video);
                ImageView imageView = video.findViewById(2131296858);
                TextView title = video.findViewById(2131297804);
                ProgressBar progress = video.findViewById(2131297388);
                // Videos without a local file get an AttachmentThumbnailTask. For local ones, the
                // cached thumbnail and name are applied only when present, and the title stays
                // hidden without a name.
                if (TextUtils.isEmpty(path)) {
                    imgView2 = imageView;
                    AsyncTaskBase thumbnailTask = new AttachmentThumbnailTask(this, imgView2, progress, title, session, attachment);
                    thumbnailTask.execute(new Void[0]);

                } else {
                    imgView2 = imageView;
                    progress.setVisibility(View.GONE);
                    Bitmap img = this.bitmapCache.get(attachment.attachmentId());
                    if (img != null) {
                        imgView2.setImageBitmap(img);
                    }
                    String videoName = this.videoNames.get(attachment.attachmentId());
                    if (videoName != null) {
                        title.setText(videoName);
                        title.setVisibility(View.VISIBLE);
                    }
                }
                View.OnClickListener listener2 = new AttachmentClickListener(this, attachment,1);
                imgView2.setOnClickListener(listener2);


            }
        } else {
            holder.videosContainer.setVisibility(View.GONE);
        }


        if (session.getAttachmentsCount() > 0) {
            int i;
            holder.attachmentsContainer.removeAllViews();
            holder.attachmentsContainer.setVisibility(View.VISIBLE);
            for (i = 0; i < session.getAttachmentsCount(); i = i + 1) {
                ImageView imgView;
                MTOFeedbackSessionAttachment attachment2 = session.getAttachment(i);
                String path2 = attachment2.localFilePath();
                View attchment = layoutInflater.inflate(2131493422, holder.attachmentsContainer, false);
                holder.attachmentsContainer.addView(attchment);
                ImageView imageView2 = attchment.findViewById(2131296856);
                TextView title2 = attchment.findViewById(2131297827);
                ProgressBar progress2 = attchment.findViewById(2131297388);
                // Missing files are fetched by AttachmentDownloadTask, which sets the name and
                // icon itself when the download succeeds.
                if (TextUtils.isEmpty(path2)) {
                    imgView = imageView2;
                    AsyncTaskBase downloadTask = new AttachmentDownloadTask(this, imgView, progress2, title2, session, attachment2);
                    downloadTask.execute(new Void[0]);
                } else {
                    imgView = imageView2;
                    progress2.setVisibility(View.GONE);
                    String pdfName = attachment2.fileName();
                    title2.setText(pdfName);
                    // Uses the same extension rules as AttachmentDownloadTask.onPostExecute, so
                    // keep the two in step. For example, budget.XLSX matches .xlsx after
                    // lower-casing, and a .pdf name keeps whatever image the view already has.
                    if (!pdfName.toLowerCase().endsWith(".xls")
                            && !pdfName.toLowerCase().endsWith(".xlsx")) {
                        if (!pdfName.toLowerCase().endsWith(".doc")
                                && !pdfName.toLowerCase().endsWith(".docx")) {
                            if (pdfName.toLowerCase().endsWith(".zip")) {
                                imgView.setImageResource(2131624256);
                            }
                        } else {
                            imgView.setImageResource(2131624253);
                        }
                    } else {
                        imgView.setImageResource(2131624083);
                    }
                }
                // The whole row opens the action-0 popup anchored at the title view, with the
                // attachment passed in the inputView slot.
                View.OnClickListener listener4 = new ActionClickListener(this,attachment2,title2,0);
                attchment.setOnClickListener(listener4);

            }
        } else {
            holder.attachmentsContainer.setVisibility(View.GONE);
        }

        return rootView;
    }


}
