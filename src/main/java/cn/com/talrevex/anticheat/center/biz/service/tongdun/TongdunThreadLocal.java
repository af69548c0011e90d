package cn.com.talrevex.anticheat.center.biz.service.tongdun;

import cn.com.talrevex.anticheat.center.biz.entity.FraudApiResponse;

/**
 * The Tongdun answer of the check running on this thread, for the Tongdun strategies. The check
 * service removes it when the check ends.
 */
public class TongdunThreadLocal {

    private static final ThreadLocal<TongdunThreadLocal> LOCAL = ThreadLocal.withInitial(TongdunThreadLocal::new);

    private FraudApiResponse apiResponse;

    public static TongdunThreadLocal get() {
        return LOCAL.get();
    }

    public static void remove() {
        LOCAL.remove();
    }

    public FraudApiResponse getApiResponse() {
        return apiResponse;
    }

    public void setApiResponse(FraudApiResponse apiResponse) {
        this.apiResponse = apiResponse;
    }
}
