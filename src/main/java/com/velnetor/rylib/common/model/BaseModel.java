/*
 * Serializable base for response models that carries a status code and message; only the code
 * "0000" counts as success.
 */
package com.velnetor.rylib.common.model;

import com.velnetor.rylib.common.util.StringUtil;

import java.io.Serializable;

/**
 * Model基类
 */
public class BaseModel implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public String 	respstat;// 返回码
	public String   respmsg;//返回码描述
	public BaseModel() {
		super();
	}

	/**
	 * 是否请求成功
	 */
	public boolean isSuccess() {
		// A null or empty respstat fails here, so isSuccess returns false.
		if (StringUtil.isNotEmpty(respstat) && "0000".equals(respstat)) {
			return true;
		}
		
		return false;
	}

}
