package site.fensator.animlov.animlov;

/**
 * Kills the app's own process outright; no further activity callbacks run.
 */
class NetworkErrorExitTask implements Runnable {
    final NetworkErrorListener listener;

    NetworkErrorExitTask(NetworkErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
