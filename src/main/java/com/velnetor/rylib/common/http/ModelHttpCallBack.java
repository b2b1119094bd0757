package com.velnetor.rylib.common.http;

import com.velnetor.rylib.common.model.BaseModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 请求回调（主线程）：应答按子类的泛型参数解析，未指定时为BaseModel
 */
public abstract class ModelHttpCallBack<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(String error);

    Class<?> getModelClass() {
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return BaseModel.class;
    }
}
