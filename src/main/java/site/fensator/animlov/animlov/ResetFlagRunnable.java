/*
 * Sets MainActivity's exitPending flag back to false when run.
 */
package site.fensator.animlov.animlov;

class ResetFlagRunnable implements Runnable {
    final MainActivity mainActivity;

    ResetFlagRunnable(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public void run() {
        mainActivity.exitPending = false;
    }
}
