package app.task;

import android.os.AsyncTask;

/**
 * Base of the app's background tasks. onPreExecute runs on the calling thread, doInBackground on
 * a background thread, onProgressUpdate, onPostExecute and onCancelled on the main thread.
 * doInBackground returns nothing: tasks keep their result or error in their own fields, and
 * onPostExecute gets null.
 */
public abstract class AsyncTaskBase<Params, Progress, Result> {
    private final Worker worker = new Worker();

    public abstract void doInBackground(Params... params);

    public void onPreExecute() {
    }

    public void onProgressUpdate(Progress... values) {
    }

    public void onPostExecute(Result result) {
    }

    public void onCancelled() {
    }

    public final void publishProgress(Progress... values) {
        worker.publish(values);
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return worker.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return worker.isCancelled();
    }

    /**
     * Runs the task once, one task after another like AsyncTask.execute.
     */
    public final AsyncTaskBase<Params, Progress, Result> execute(Params... params) {
        worker.execute(params);
        return this;
    }

    public final AsyncTaskBase<Params, Progress, Result> start(Params... params) {
        return execute(params);
    }

    public final AsyncTaskBase<Params, Progress, Result> executeTask(Params... params) {
        return execute(params);
    }

    private final class Worker extends AsyncTask<Params, Progress, Result> {
        @Override
        protected void onPreExecute() {
            AsyncTaskBase.this.onPreExecute();
        }

        @Override
        protected Result doInBackground(Params... params) {
            AsyncTaskBase.this.doInBackground(params);
            return null;
        }

        @Override
        protected void onProgressUpdate(Progress... values) {
            AsyncTaskBase.this.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(Result result) {
            AsyncTaskBase.this.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            AsyncTaskBase.this.onCancelled();
        }

        void publish(Progress... values) {
            publishProgress(values);
        }
    }
}
