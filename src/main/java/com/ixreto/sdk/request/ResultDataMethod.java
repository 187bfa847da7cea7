/*
 * Chooses how DataRequest turns a successful body into Message.obj.
 */
package com.ixreto.sdk.request;

/**
 * 服务器返回值类型
 */
public enum ResultDataMethod {

	LIST,OBJECT,STRING;
}
