package za.co.lanlenia.bforms;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.RegistrationServer;
import stubs.UssdGateway;

/**
 * The app's start here: the stand-ins from stubs/ on 127.0.0.1, then the launcher activity under
 * Robolectric with mobile data off (the host-name branch). Prints the page the form shows once the
 * number verification has answered. Not part of the test run: `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		RegistrationServer registration = new RegistrationServer(7009);
		registration.start();
		UssdGateway gateway = new UssdGateway("stubs/ussd-menus.txt").start();
		try {
			ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
					NetworkInfo.State.DISCONNECTED));
			SimpleFormActivity a = Robolectric.buildActivity(SimpleFormActivity.class).setup().get();
			for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
					&& (a.pages == null || a.currentPage == 0); Thread.sleep(5)) {
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("Form " + a.formName + " shows page "
					+ ((PageFragment) a.pages.get(a.currentPage)).getPageName());
		} finally {
			gateway.stop();
			registration.stop();
		}
	}
}
