/*
 * Background task that reads the form definition and hands the bytes to the activity's loadForm.
 * It prefers the app-private file "formdata" and falls back to the bundled asset only when that
 * file does not exist. When the task finishes, onPostExecute posts FormDataLoadedRunnable to the
 * activity's uiHandler, which continues start-up whether or not loading succeeded.
 */
package za.co.lanlenia.bforms;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class FormDataLoadTask extends AsyncTask {
	final SimpleFormActivity activity;

	protected Void loadFormData(Object[] params) {
		try {
			FileInputStream fileStream = activity.openFileInput("formdata");
			DataInputStream dataStream = new DataInputStream(new BufferedInputStream(fileStream));
			ByteArrayOutputStream formBytes = new ByteArrayOutputStream();
			int read;
			while((read = dataStream.read()) != -1)
				formBytes.write(read);
			dataStream.close();
			try {
				activity.loadForm(formBytes.toByteArray(), false);
			} catch(Exception exception) {
				return null;
			}
			return null;
		} catch(FileNotFoundException e) {
			// no stored form yet, fall back to the bundled one
			try {
				InputStream assetStream = activity.getAssets().open("vcdrcv3.bef");
				ByteArrayOutputStream formBytes = new ByteArrayOutputStream();
				int read;
				while((read = assetStream.read()) != -1)
					formBytes.write(read);
				assetStream.close();
				activity.loadForm(formBytes.toByteArray(), false);
				return null;
			} catch(Exception exception) {
			}
		} catch(IOException e) {
		}
		// Reached when the stored file exists but reading it throws, or when the asset fallback
		// throws. Nothing is loaded, null is still returned and start-up still follows.
		return null;
	}

	protected void onFormLoaded(Void result) {
		activity.uiHandler.postDelayed(new FormDataLoadedRunnable(this), 0);
	}

	protected Object doInBackground(Object[] params) {
		return loadFormData(params);
	}

	protected void onPostExecute(Object result) {
		onFormLoaded((Void)result);
	}

	FormDataLoadTask(SimpleFormActivity activity) {
		this.activity = activity;
	}
}
