/*
 * The library's example: it plays the app, with Robolectric as its host, against the portal's
 * stand-in (stubs/PortalStub.java), which it starts on a free port of 127.0.0.1, and prints what
 * each call gives back. Run it with: mvn -q test -Dtest=PortalExample
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elteren.app.lib.common.util.SettingUtility;
import com.elteren.app.lib.portal.PortalManager;
import com.elteren.app.lib.wifi.WifiInterface;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.PortalStub;

@RunWith(RobolectricTestRunner.class)
public class PortalExample {
	private static final String PHONE = "13800000000";
	private final List<Message> replies = new CopyOnWriteArrayList<Message>();

	@Test
	public void run() throws Exception {
		// Port 0 lets the system pick a free port; the real one is read back from the bound
		// address on the next line.
		HttpServer stub = PortalStub.start(0);
		// The base ends with "/" so the path names below are appended straight to it.
		String server = "http://127.0.0.1:" + stub.getAddress().getPort() + "/";
		Application app = RuntimeEnvironment.getApplication();

		// The host's part: the device is on the portal's Wi-Fi, with the IP 127.0.0.1.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("portal-wifi");
		shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
		shadowOf(info).setBSSID("0a:0b:0c:0d:0e:0f");
		shadowOf(info).setMacAddress("02:aa:bb:cc:dd:ee");
		shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(info);
		// With Wi-Fi marked CONNECTED, NetworkUtil.getNetworkType reports 1, which steers
		// checkNetworkState into its Wi-Fi branch.
		shadowOf(app.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
						NetworkInfo.State.CONNECTED));
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The dispatched Message is recycled once handleMessage returns, so a copy is kept
				// instead.
				replies.add(Message.obtain(msg));
			}
		};

		WifiInterface.initEnv(server + "wsmp", "portal-wifi", "V01");
		WifiInterface.init(app);
		// checkNetworkState probes this saved host in place of NetConfig.detectUrl.
		SettingUtility.setHost(server + "probe");
		System.out.println("checkEnv: " + WifiInterface.checkEnv(5000) + " " + WifiInterface.apParamsMap());
		WifiInterface.wifiRegister(handler, PHONE, "secret", 5000);
		System.out.println("wifiRegister: " + next());
		WifiInterface.wifiLogon(handler, PHONE, "wrong", 5000);
		System.out.println("wifiLogon (wrong password): " + next());
		WifiInterface.wifiLogon(handler, PHONE, "secret", 5000);
		System.out.println("wifiLogon: " + next() + ", saved user info: " + WifiInterface.getUserInfo());
		System.out.println("checkEnv: " + WifiInterface.checkEnv(5000));
		WifiInterface.wifiLogout(handler, PHONE, 5000);
		System.out.println("wifiLogout: " + next());
		PortalManager portal = PortalManager.getInstance(app);
		System.out.println("PortalManager.checkNetworkState: " + portal.checkNetworkState(0));
		portal.logout(handler, PHONE, 5000);
		System.out.println("PortalManager.logout: " + next());
		stub.stop(0);
	}

	/** Waits for the request's Message on the main looper, and gives its what and obj. */
	private String next() throws InterruptedException {
		// Each call expects exactly one new reply. It polls up to 500 times at 20 ms, about 10
		// seconds, and runs queued main-looper messages each round.
		int seen = replies.size();
		for (int i = 0; i < 500 && replies.size() == seen; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// If no reply came in time, this throws IndexOutOfBoundsException and the example stops.
		Message msg = replies.get(seen);
		return "what=" + msg.what + " obj=" + msg.obj;
	}
}
