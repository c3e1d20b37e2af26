/*
 * Serves as one listener for reward ads, native express ad media events, unified interstitial
 * media events and profile loading, and switches on the int type fixed at construction in reset
 * and onVideoError. Alongside the callbacks it offers small helpers: a lazily created shared
 * instance, a one-segment line Path, a list reset and a list factory, a reward-ad timestamp saved
 * through MTOPrefs, and a lookup of a package's signatures. The only state it holds is the static
 * instance and the type field, and recordRewardAdTime is the one callback that writes anywhere, to
 * preferences.
 */
package ad.media;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Path;

import androidx.fragment.app.Fragment;

import app.data.property.CompanyInfo;

import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.quasavo.mtestm.common.MTOPrefs;

import callbacks.RewardAdCallback;

import profile.ProfileLoadListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdCallbacks implements RewardAdCallback, NativeExpressMediaListener, UnifiedInterstitialMediaListener, ProfileLoadListener {
  /**
   * Shared instance; it stays null until getInstance is called with create set to true.
   */
  public static AdCallbacks instance;

  /**
   * Read by the switches in reset and onVideoError; the constructors set 8 for the Fragment form,
   * 28 for the shared instance, or whatever value the caller passes.
   */
  public final int type;

  public AdCallbacks(int type) {
    this.type = type;
  }
  
  /**
   * The fragment is not kept; every object built through this constructor has type 8.
   */
  public AdCallbacks(final Fragment fragment) {
    this(8);
  }

  private final void onObject(Object o) { }

  /**
   * Creates the shared instance with type 28 only when none exists and create is true; with create
   * false it returns null until some earlier call has created it.
   */
  public static AdCallbacks getInstance(boolean create) {
    if (instance == null && create) {
      instance = new AdCallbacks(28);
    }

    return instance;
  }

  /**
   * Builds a Path with one open straight segment; for example, (0, 0) to (10, 5) gives a single
   * line between those points and no closing edge.
   */
  public static Path createLinePath(float x1, float y1, float x2, float y2) {
    Path path = new Path();
    path.moveTo(x1, y1);
    path.lineTo(x2, y2);
    return path;
  }

  @Override
  public void onProfileLoaded(final Object o) {
    // Throws ClassCastException if the loaded object is not a CompanyInfo.
    CompanyInfo info = (CompanyInfo) o;
  }

  private final void onViewDetached(final NativeExpressADView view) { }

  private final void onViewCreated(final NativeExpressADView view) { }

  private final void onViewDestroyed(final NativeExpressADView view) { }

  /**
   * For type 23 the object is left alone; for any other type it must be a List that supports
   * clear, or the cast or the clear throws.
   */
  public void reset(final Object o) {
    switch (this.type) {
      case 23: {
        break;
      }
      default: {
        ((List)o).clear();
        break;
      }
    }
  }

  private final void onViewShown(final NativeExpressADView view) { }
  private final void onViewDetachedAll(final NativeExpressADView view) { }
  private final void onVideoClose(final NativeExpressADView view) { }
  private final void onVideoFrame(final NativeExpressADView view) { }
  private final void onVideoDuration(final NativeExpressADView view, final long n) { }
  private final void onVideoProgress(final NativeExpressADView view, final long n) { }

  @Override
  public void onVideoReady(long l) { }

  @Override
  public void onVideoReady(final NativeExpressADView nativeExpressADView, final long n) {
    int type = this.type;
  }

  public void onReady() { }

  public boolean isBlank(final CharSequence charSequence) {
    return false;
  }

  @Override
  public void onVideoInit() { }

  @Override
  public void onVideoLoading() { }

  @Override
  public void onVideoCached(final NativeExpressADView nativeExpressADView) {
    int type = this.type;
  }

  @Override
  public void onVideoStart() { }

  @Override
  public void onVideoPause() { }

  @Override
  public void onVideoComplete() { }

  @Override
  public void onVideoError(final AdError adError) {
    adError.getErrorMsg();
  }

  private final void onViewChanged(NativeExpressADView view) { }

  private final void onViewHidden(NativeExpressADView view) { }

  private final void onViewAttached(NativeExpressADView view) { }

  private final void onViewPaused(NativeExpressADView view) { }

  private final void onViewResumed(NativeExpressADView view) { }

  private final void onViewStarted(NativeExpressADView view) { }

  private final void onViewStopped(NativeExpressADView view) { }

  private final void onViewSaved(NativeExpressADView view) { }

  private final void onViewRestored(NativeExpressADView view) { }

  @Override
  public void onVideoPageOpen() { }
  @Override
  public void onVideoPageClose() { }
  @Override
  public void onVideoInit(final NativeExpressADView o) { int type = this.type; }
  @Override
  public void onVideoLoading(final NativeExpressADView o) { int type = this.type; }
  @Override
  public void onVideoStart(final NativeExpressADView o) { int type = this.type; }
  @Override
  public void onVideoPause(final NativeExpressADView o) { int type = this.type; }
  @Override
  public void onVideoComplete(final NativeExpressADView o) { int type = this.type; }
  @Override
  public void onVideoPageOpen(final NativeExpressADView o) { int type = this.type; }
  @Override
  public void onVideoPageClose(final NativeExpressADView o) { int type = this.type; }

  @Override
  public void onVideoError(final NativeExpressADView view, final AdError adError) {
    // adError must be non-null in both branches, because its message is read.
    switch (this.type) {
      case 17: {
        adError.getErrorMsg();
        break;
      }
      default: {
        adError.getErrorMsg();
        break;
      }
    }
  }

  public boolean onRequestCanceled(final Object adRequest) {
    return false;
  }

  public void onRequest(final Object adRequest, final boolean b) { }

  @Override
  public void recordRewardAdTime() {
    // Saves the current wall-clock time in milliseconds since the epoch, the same value
    // System.currentTimeMillis() gives, as the last free reward-ad time.
    MTOPrefs.setLastFreeAdTime(new Date().getTime());
  }

  @Override
  public void onRewardAdClosed() {}

  /**
   * Returns a new, empty raw ArrayList typed as Object, so callers must cast it before use, for
   * example before passing it to reset.
   */
  public Object createList() {
    return new ArrayList();
  }

  /**
   * Returns the signing certificates of the named package and throws NameNotFoundException when no
   * such package is installed.
   */
  public Signature[] getSignatures(PackageManager pm, String packageName) throws PackageManager.NameNotFoundException {
    return pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
  }
}
