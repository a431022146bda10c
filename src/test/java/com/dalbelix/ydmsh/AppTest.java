/*
 * Sets up Robolectric tests of the app: before each test it starts a StubServer and replaces the
 * thread pool of the client in RequstClient's static mClient with one that counts requests in
 * flight; after each test it waits for those before stopping the server. The static helpers drive
 * the main looper: until and eventually poll a condition, settle waits for the count to reach
 * zero, and launch, launchNext and signIn build activities as the app would start them. Since the
 * counter is static and replaced in startServer, settle sees only the running test's requests.
 */
package com.dalbelix.ydmsh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalbelix.ydmsh.activity.MainActivity;
import com.dalbelix.ydmsh.activity.StartActivity;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.server.StubServer;
import com.dalbelix.ydmsh.util.PreferenceUtil;
import com.loopj.android.http.AsyncHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the app's tests: the backend stand-in on 127.0.0.1 for each test, the app's own sign-in,
 * and waits for answers, which arrive on other threads and are handed to the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected StubServer server;

	/* requests the app's HTTP client has taken in this test and not yet handed to the main looper */
	private static AtomicInteger requests;

	@Before
	public void startServer() throws Exception {
		server = StubServer.startAndPoint();
		// The same counter sits in the static field for settle and is captured by the pool below.
		final AtomicInteger taken = requests = new AtomicInteger();
		final List<Runnable> held = new ArrayList<Runnable>();
		// get(null) reads a static field, so the new pool serves the one client the app shares.
		Field client = RequstClient.class.getDeclaredField("mClient");
		// The pool below gives each request its own thread at once: no core threads, a
		// SynchronousQueue and no upper limit, idle threads ending after 60 s.
		client.setAccessible(true);
		((AsyncHttpClient) client.get(null)).setThreadPool(new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60,
				TimeUnit.SECONDS, new SynchronousQueue<Runnable>()) {
			@Override
			public void execute(Runnable command) {
				// Counted before the request runs, so settle cannot see zero for a request taken
				// but not started.
				taken.incrementAndGet();
				super.execute(command);
			}

			@Override
			protected void afterExecute(Runnable r, Throwable t) {
				// ThreadPoolExecutor calls this after the run ends, whether or not it threw.
				taken.decrementAndGet();
			}

			/* loopj hands an answer to the main looper through a weak reference to the request's
			   handler; holding each request (which holds its handler) until the test ends keeps a
			   garbage collection before the looper runs from losing the answer */
			@Override
			protected <T> RunnableFuture<T> newTaskFor(Runnable request, T value) {
				held.add(request);
				return super.newTaskFor(request, value);
			}
		});
	}

	@After
	public void stopServer() throws Exception {
		try {
			settle(); // no answer of this test reaches the next one
		} finally {
			// The server stops even if settle fails.
			server.stop();
		}
	}

	/** Runs the main looper until the condition holds (30 s at most). */
	public static void until(Callable<Boolean> condition) throws Exception {
		// Polls every 20 ms, running all due main-looper work before each check.
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			Thread.sleep(20);
		}
		throw new AssertionError("timed out waiting");
	}

	/**
	 * Runs the main looper until actual gives expected (30 s at most), then asserts it: for what an
	 * answer changes, however long the answer takes.
	 */
	public static void eventually(Object expected, Callable<?> actual) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				// Objects.equals allows a null expected; a RuntimeException from actual, such as a
				// missing view, counts as not yet.
				if (Objects.equals(expected, actual.call()))
					return;
			} catch (RuntimeException e) {
				// not there yet
			}
			Thread.sleep(20);
		}
		// The last try runs outside the catch, so a timeout fails with expected and actual shown,
		// or with the exception.
		assertEquals(expected, actual.call());
	}

	/**
	 * Lets pending requests answer: runs the main looper until every request the app sent has been
	 * answered and its answer handled (and any request that answer sent, in turn).
	 */
	public static void settle() throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (System.currentTimeMillis() < end) {
			// a request hands its answer to the main looper before it counts as done
			boolean answered = requests.get() == 0;
			// The count is read before idling and again after: zero both times means every posted
			// answer ran in this idle and no handler sent a new request.
			shadowOf(Looper.getMainLooper()).idle();
			if (answered && requests.get() == 0)
				return;
			Thread.sleep(5);
		}
		throw new AssertionError("requests still unanswered");
	}

	/** The text of the TextView with that id under root. */
	public static String text(View root, int id) {
		return text(root.findViewById(id));
	}

	/** The text of the activity's TextView with that id. */
	public static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}

	public static String text(View view) {
		// Throws if the view is missing or not a TextView.
		return ((TextView) view).getText().toString();
	}

	/** Moves the main looper's clock on (delayed posts, such as the splash's 3 s). */
	public static void advance(long millis) {
		// Runs the posts falling due in that time, in order, on the looper's clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** A finger's tap (down, then up) at x, y of the view, for views that act on touches, not clicks. */
	public static void tap(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Both events at the same point, 50 ms apart; the looper then runs what the tap posted.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The next activity the app started, or null. */
	public static Intent nextStarted() {
		// Each call removes the intent it returns, so repeated calls walk the starts in order.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Creates, starts and resumes the activity the intent names, as the system would. */
	public static <T extends Activity> T launch(Class<T> cls, Intent intent) throws Exception {
		// setup() runs create, start, resume and makes the activity visible; settle then lets its
		// requests answer.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	/** Launches the next activity the app started; fails if it started none or another. */
	public static <T extends Activity> T launchNext(Class<T> cls) throws Exception {
		Intent intent = nextStarted();
		if (intent == null || !cls.getName().equals(intent.getComponent().getClassName()))
			throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + intent);
		return launch(cls, intent);
	}

	/**
	 * Signs in with the demo account as the app's start does after the first run (the splash, then the
	 * guest sign-in), and returns the main screen it opens.
	 */
	public static MainActivity signIn() throws Exception {
		PreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).setFirstStart(false);
		Robolectric.buildActivity(StartActivity.class).setup();
		// Lets the splash's delayed post run.
		advance(3000);
		// Waits for the sign-in answer to set a user with a non-empty getUsetId.
		until(() -> AppContext.getInstance().user != null && !"".equals(AppContext.getInstance().user.getUsetId()));
		Intent intent;
		// Skips every start that is not the main screen.
		while ((intent = nextStarted()) != null) {
			if (intent.getComponent().getClassName().equals(MainActivity.class.getName())) {
				// the login screen the start opened first stays below; later tests look at what comes next
				shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
				return launch(MainActivity.class, intent);
			}
		}
		throw new AssertionError("the main screen did not open");
	}
}
