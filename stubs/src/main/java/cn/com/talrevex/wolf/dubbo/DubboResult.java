// Stand-in for the maker's wolf library (not served): the result wrapper of a remote call.
package cn.com.talrevex.wolf.dubbo;

import java.io.Serializable;

public class DubboResult<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    private boolean success;

    private String msg;

    private T result;

    public DubboResult() {
    }

    public static <T> DubboResult<T> successResult(T result) {
        DubboResult<T> dubboResult = new DubboResult<>();
        dubboResult.setSuccess(true);
        dubboResult.setResult(result);
        return dubboResult;
    }

    public static <T> DubboResult<T> failResult(String msg) {
        DubboResult<T> dubboResult = new DubboResult<>();
        dubboResult.setSuccess(false);
        dubboResult.setMsg(msg);
        return dubboResult;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
