package com.elteren.app.lib;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elteren.app.lib.common.inter.AppEnvironment;
import com.elteren.app.lib.common.util.PrefUtil;
import com.elteren.app.lib.common.util.SettingUtility;
import com.elteren.app.lib.portal.PortalManager;
import com.elteren.app.lib.wifi.WifiInterface;
import com.elteren.app.lib.wifi.WifiService;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import stubs.PortalStub;

/** Each test starts as a new app process would: the device on the portal's Wi-Fi, the stand-in up. */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestBase {
	protected static final String SSID = "portal-wifi";
	protected Application app;
	protected HttpServer stub;
	protected String stubUrl;
	protected HttpServer own;
	protected final List<String> posted = new CopyOnWriteArrayList<String>();
	protected final List<Message> messages = new CopyOnWriteArrayList<Message>();
	protected Handler handler;
	private int taken;

	@Before
	public void startApp() throws Exception {
		for (Object[] f : new Object[][] { { WifiService.class, "instance" }, { WifiService.class, "requestSender" },
				{ WifiService.class, "requestFactory" }, { PortalManager.class, "instance" },
				{ PortalManager.class, "requestBuilder" }, { PrefUtil.class, "prefs" }, { PrefUtil.class, "editor" } }) {
			java.lang.reflect.Field field = ((Class<?>) f[0]).getDeclaredField((String) f[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		AppEnvironment.attributes = new HashMap<String, String>();
		app = RuntimeEnvironment.getApplication();
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(Message.obtain(msg));
			}
		};
		stub = PortalStub.start(0);
		stubUrl = "http://127.0.0.1:" + stub.getAddress().getPort() + "/";
		device(SSID, "127.0.0.1", true, false);
		WifiInterface.initEnv(stubUrl + "wsmp", SSID, "V01");
		WifiInterface.init(app);
		SettingUtility.setHost(stubUrl + "probe");
	}

	@After
	public void stopServers() {
		stub.stop(0);
		if (own != null) {
			own.stop(0);
		}
	}

	/** Sets the device's Wi-Fi (SSID, IP) and which networks are connected. */
	protected void device(String ssid, String ip, boolean wifi, boolean mobile) throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setInetAddress(InetAddress.getByName(ip));
		shadowOf(info).setBSSID("0a:0b:0c:0d:0e:0f");
		shadowOf(info).setMacAddress("02:aa:bb:cc:dd:ee");
		shadowOf((WifiManager) app.getSystemService(WifiManager.class)).setConnectionInfo(info);
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		shadowOf(cm).clearAllNetworks();
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, net(ConnectivityManager.TYPE_WIFI, wifi));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, net(ConnectivityManager.TYPE_MOBILE, mobile));
	}

	private static NetworkInfo net(int type, boolean up) {
		return ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, up,
				up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
	}

	/** A server of the test's own: GETs answer with code and Location, POSTs are kept and answered with reply. */
	protected String ownServer(final int code, final String location, final String reply) throws Exception {
		own = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		own.createContext("/", ex -> {
			byte[] out = new byte[0];
			if ("POST".equals(ex.getRequestMethod())) {
				posted.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
				out = reply.getBytes(StandardCharsets.UTF_8);
			} else if (location != null) {
				ex.getResponseHeaders().set("Location", location);
			}
			ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		own.start();
		return "http://127.0.0.1:" + own.getAddress().getPort() + "/";
	}

	/** An address on this machine where nothing listens. */
	protected static String deadUrl() throws Exception {
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		socket.close();
		return "http://127.0.0.1:" + socket.getLocalPort() + "/";
	}

	/** Lets the request's thread run, then delivers its Message through the paused main looper. */
	protected Message awaitMessage() throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		while (messages.size() == taken && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse("no Message reached the Handler", messages.size() == taken);
		return messages.get(taken++);
	}
}
