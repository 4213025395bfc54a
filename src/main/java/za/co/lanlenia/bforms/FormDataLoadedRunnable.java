/*
 * Posted once form loading ends: sets the gesture overlay background to opaque black, then calls
 * the activity's startUp.
 */
package za.co.lanlenia.bforms;

class FormDataLoadedRunnable implements Runnable {
	final FormDataLoadTask task;

	@Override
	public void run() {
		task.activity.gestureOverlay.setBackgroundColor(0xff000000);
		task.activity.startUp();
	}

	 FormDataLoadedRunnable(FormDataLoadTask formdataloadtask) {
		task = formdataloadtask;
	}
}
