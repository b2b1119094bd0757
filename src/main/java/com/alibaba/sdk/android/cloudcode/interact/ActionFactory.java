/*
 * Maps an interaction type code and its JSON resource to a parsed AdAction, and throws
 * CloudCodeException when either one cannot be used.
 */
package com.alibaba.sdk.android.cloudcode.interact;

import com.alibaba.sdk.android.cloudcode.error.CloudCodeErrors;
import com.alibaba.sdk.android.cloudcode.error.CloudCodeException;
import com.alibaba.sdk.android.cloudcode.util.ThrowableFormatter;

import org.json.JSONObject;

public class ActionFactory {

    public static AdAction create(int type,JSONObject resource) throws CloudCodeException {

        ActionType actionType = ActionType.fromCode(type);
        AdAction action = null;
        // Only OPEN_URL_IN_APP gets an implementation, so UNKNOWN leaves action null and ends in
        // the unknown-interaction error.
        switch (actionType) {
            case OPEN_URL_IN_APP:
                action = new OpenUrlAction();
                break;
            default:
                break;
        }
        if (action == null) {
            throw new CloudCodeException(CloudCodeErrors.unknownAdInteraction.create("type : " + type));
        }

        // Any parse failure, such as a missing key, is rewrapped with the type, the resource and
        // the cause.
        try {
            action.parse(resource);
        } catch (Throwable e) {
            throw new CloudCodeException(CloudCodeErrors.adInteractionMismatch.create("type : " + type + ", resource:" + resource.toString() + ", " + ThrowableFormatter.describeThrowable(e)));
        }
        return action;
    }
}
