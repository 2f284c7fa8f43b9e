/*
 * A checked exception for business failures that can carry the server's ErrorEntity for the error
 * callback.
 */
package okhttp.excption;

import com.torsanix.model.basic_entity.ErrorEntity;

/**
 * 业务异常：服务端返回的 status 不是 "1"，或需要上报的业务错误
 */
public class BussinessException extends Exception {

    /**
     * Stays null when built from a plain message.
     */
    private ErrorEntity errorEntity;

    public BussinessException(String message) {
        super(message);
    }

    /**
     * 由响应信封生成，回调层据此转给 onError
     */
    public BussinessException(ErrorEntity errorEntity) {
        // The exception message is taken from the entity, so the entity must be non-null.
        super(errorEntity.getMessage());
        this.errorEntity = errorEntity;
    }

    public ErrorEntity getErrorEntity() {
        return errorEntity;
    }
}
