package com.eldatia.b2b.network_helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.eldatia.b2b.B2bInterfaceValues;
import com.eldatia.b2b.databases.business.UserOperation;
import com.eldatia.b2b.testing.Async;
import com.eldatia.b2b.testing.BackendRule;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ext.HttpResponseHandler;
import com.torsanix.androideventbus.EventBus;
import com.torsanix.androideventbus.Subscriber;
import com.torsanix.model.basic_entity.ErrorEntity;
import com.torsanix.model.cart_entity.CartDataBean;
import com.torsanix.model.user_entity.UserDataBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import backend.BackendRequest;
import okhttp.callback.GenericsCallback;
import okhttp3.Call;
import okhttp3.Response;

/**
 * Both HTTP stacks reach the backend stand-in through the b2b.backend setting and hand their
 * callers the beans (or ErrorEntity) the callers expect.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    private static final String BUYER_PHONE = "13800000001";
    private static final String BUYER_PASSWORD = "buyer123";
    /**
     * The same tag joins the HttpResponseHandler to both subscriber methods; if they differed,
     * result would stay null and the wait would never end.
     */
    private static final String CART_TAG = "test_cart_num";

    @Rule
    public final BackendRule backend = new BackendRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds the last answer from either stack, either a bean or an ErrorEntity; callbacks write it
     * and the test reads it only after waiting.
     */
    private final Object[] result = new Object[1];

    @Test
    public void loginThroughOkRestUtilsArrivesAsUserDataBean() throws Exception {
        UserDataBean user = login(BUYER_PASSWORD);

        assertEquals("10001", user.getData().getUserId());
        BackendRequest sent = backend.server().lastRequest("/v2/shop/login");
        assertEquals("wholesaleapi.mall.example", sent.host);
        assertEquals(md5(BUYER_PASSWORD), sent.param("password"));
        assertEquals("007", sent.header("appCode"));
    }

    @Test
    public void cartCountThroughRestUtilsArrivesOnTheEventBus() throws Exception {
        UserOperation.getInstance().setUserInfo(login(BUYER_PASSWORD).getData());
        // Set before the request, so an answer of 3 can only come from the server state.
        backend.server().state().setCartCount(3);
        // Registering lets onCartNum and onCartNumError receive the posted answer; the finally
        // block unregisters even when the wait fails.
        EventBus.getDefault().register(this);
        try {
            result[0] = null;
            RestUtils.post(context, B2bInterfaceValues.BuyCartInterface.GET_CART_NUM, new RequestParams(),
                    new HttpResponseHandler(CartDataBean.class, CART_TAG, context));
            Async.waitUntil(() -> result[0] != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(3, ((CartDataBean) result[0]).getData().getCount());
        // The sessionId header must match the one UserOperation took from the login above.
        assertEquals(UserOperation.getInstance().getSessionId(),
                backend.server().lastRequest("/v1/cart/count").header("sessionId"));
    }

    @Test
    public void wrongPasswordArrivesInOnErrorWithTheServersMessage() throws Exception {
        ErrorEntity error = loginError("wrong");

        assertEquals("0", error.getStatus());
        assertEquals("账号或密码错误", error.getMessage());
    }

    @Test
    public void offlineRequestsAreNotSentAndReportStatus10000() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network both stacks should stop before sending, which the empty request
        // list at the end confirms.
        shadowOf(manager).setActiveNetworkInfo(null);

        ErrorEntity okHttpError = loginError(BUYER_PASSWORD);
        EventBus.getDefault().register(this);
        try {
            result[0] = null;
            RestUtils.post(context, B2bInterfaceValues.BuyCartInterface.GET_CART_NUM, new RequestParams(),
                    new HttpResponseHandler(CartDataBean.class, CART_TAG, context));
            Async.waitUntil(() -> result[0] != null);
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertEquals(OkRestUtils.NETWORK_ERROR_CODE, okHttpError.getStatus());
        assertEquals(RestUtils.NETWORK_ERROR_CODE, ((ErrorEntity) result[0]).getStatus());
        assertTrue(backend.server().requests().isEmpty());
    }

    @Test
    public void unreachableBackendArrivesAsTheNetworkError() throws Exception {
        backend.server().stop();

        ErrorEntity error = loginError(BUYER_PASSWORD);

        assertEquals(OkRestUtils.NETWORK_ERROR_CODE, error.getStatus());
    }

    @Test
    public void answerBeingReadWhenTheScreenClosesIsNotDelivered() throws Exception {
        final CountDownLatch reading = new CountDownLatch(1);
        final CountDownLatch closed = new CountDownLatch(1);
        // Runs on the OkHttp thread inside parseNetworkResponse: it signals that reading has
        // begun, then blocks until the test has cancelled, so the cancel lands mid-read.
        sendLogin(BUYER_PASSWORD, () -> {
            reading.countDown();
            return closed.await(10, TimeUnit.SECONDS);
        });
        assertTrue(reading.await(10, TimeUnit.SECONDS));
        // what BasicActivity.onDestroy does
        OkRestUtils.cancelRequestHandleByContext(context);
        // Releases the blocked reader; settle then lets any delivery run, so a null result shows
        // the cancelled call delivered nothing.
        closed.countDown();
        Async.settle();

        assertNull(result[0]);
    }

    /**
     * The handler posts either a CartDataBean or an ErrorEntity under one tag; the method whose
     * parameter type matches receives it.
     */
    @Subscriber(tag = CART_TAG)
    public void onCartNum(CartDataBean bean) {
        result[0] = bean;
    }

    @Subscriber(tag = CART_TAG)
    public void onCartNumError(ErrorEntity error) {
        result[0] = error;
    }

    private UserDataBean login(String password) throws Exception {
        postLogin(password);
        // The message carries what actually arrived, such as an ErrorEntity, to make a failed
        // login readable.
        assertTrue("login failed: " + result[0], result[0] instanceof UserDataBean);
        return (UserDataBean) result[0];
    }

    private ErrorEntity loginError(String password) throws Exception {
        postLogin(password);
        assertTrue("expected an error, got " + result[0], result[0] instanceof ErrorEntity);
        return (ErrorEntity) result[0];
    }

    /** Sends the login and waits for its answer. */
    private void postLogin(String password) throws Exception {
        sendLogin(password, () -> null);
        Async.waitUntil(() -> result[0] != null);
    }

    /** What LoginPresenter.login(phone, password) sends; whileReading runs on the OkHttp thread as the answer is read. */
    private void sendLogin(String password, Callable<?> whileReading) throws Exception {
        result[0] = null;
        Map<String, String> map = new HashMap<>();
        map.put("phone", BUYER_PHONE);
        map.put("password", md5(password));
        OkRestUtils.postJson(context, B2bInterfaceValues.UserInterface.LOGIN, map, new GenericsCallback<UserDataBean>() {
            @Override
            public UserDataBean parseNetworkResponse(Response response, int id) throws Exception {
                // The callable's return value is ignored; only its blocking matters.
                whileReading.call();
                return super.parseNetworkResponse(response, id);
            }

            @Override
            public void onError(Call call, ErrorEntity error, int id) {
                result[0] = error;
            }

            @Override
            public void onSuccess(UserDataBean response, int id) {
                result[0] = response;
            }
        });
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        // BigInteger(1, …) reads the digest as positive, and %032x pads with zeros, so a digest
        // starting with byte 0x0f gives "0f…" instead of a 31-digit string.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
