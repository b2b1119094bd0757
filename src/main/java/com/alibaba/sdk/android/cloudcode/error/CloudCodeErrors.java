/*
 * Holds the shared error-code constants in three groups: local SDK faults, network request faults
 * and server-reported faults. Each constant is built through one of three CloudCode error
 * subclasses, whose create passes along the current reportEnabled value. The code strings restart
 * in each group, so "0000001" appears three times and only the constant's class tells those cases
 * apart. allErrorCodes gathers every constant into one array.
 */
package com.alibaba.sdk.android.cloudcode.error;

import com.alibaba.sdk.android.error.ErrorCode;

public class CloudCodeErrors {

    /**
     * Read again on every create call, so changing it only affects error instances created
     * afterwards; it starts as false.
     */
    public static boolean reportEnabled = false;

    /**
     * SDK本地错误信息
     */
    public static final ErrorCode adSlotError = new CloudCodeSdkError("0000001", "广告位异常", new String []{"检查一下广告位的参数"});
    public static final ErrorCode dataError = new CloudCodeSdkError("0000002", "数据异常", new String[]{"解析服务数据报错，需要检查一下接口下行"});
    public static final ErrorCode uploadDataError = new CloudCodeSdkError("0000003","数据异常", new String[]{"构建上行数据异常，需要查看具体异常信息"});
    /**
     * The next four constants share this same message and differ only in their solution text.
     */
    public static final ErrorCode unknownAdStyle = new CloudCodeSdkError("0000004", "未知广告样式，请升级sdk", new String[]{"当前sdk不支持此广告样式"});
    public static final ErrorCode unknownAdMaterial = new CloudCodeSdkError("0000005", "未知广告样式，请升级sdk", new String[]{"当前sdk不支持此广告素材"});
    public static final ErrorCode unknownAdInteraction = new CloudCodeSdkError("0000006", "未知广告样式，请升级sdk", new String[]{"当前sdk不支持此广告交互方式"});
    public static final ErrorCode adInteractionMismatch = new CloudCodeSdkError("0000007", "未知广告样式，请升级sdk", new String[]{"此广告交互方式和资源不匹配"});
    public static final ErrorCode serviceUnavailable = new CloudCodeSdkError("0000008", "云码暂不可用", new String[]{"由于应用多次崩溃，内部崩溃保护机制启动，sdk被禁用，如果崩溃较少，app正常运行几次之后恢复，如果崩溃较多，sdk永久被禁用，可以清除数据恢复"});
    public static final ErrorCode channelIdMissing = new CloudCodeSdkError("0000009", "初始化失败", new String[]{"渠道ID参数没有配置"});
    public static final ErrorCode mediaIdMissing = new CloudCodeSdkError("0000010", "初始化失败", new String[]{"媒体ID参数没有配置"});
    public static final ErrorCode remotelyDisabled = new CloudCodeSdkError("0000011", "云码暂不可用", new String[]{"此sdk版本被远程禁用"});
    /**
     * The only entry with two solutions, covering the single-process and multi-process cases
     * separately.
     */
    public static final ErrorCode multiProcessInitFailed = new CloudCodeSdkError("0000012", "初始化失败", new String[]{"应用如果是单进程，请确认是否使用的是手动初始化，并执行了初始化代码", "应用如果是多进程，而且子进程报此错误，需要在子进程执行手动初始化"});
    public static final ErrorCode dataSignFailed = new CloudCodeSdkError("0000013", "数据处理失败", new String[]{"数据加签失败，需要查看初始化是否有错误发生，包括查看初始化的日志和发生错误时的日志"});
    public static final ErrorCode initOrderError = new CloudCodeSdkError("0000014", "初始化失败", new String[]{"初始化时序未按预期，需要本地日志排查"});

    /**
     * 网络请求相关的系统错误信息
     */
    public static final ErrorCode requestTimeout = new CloudCodeSystemError("0000001", "请求超时", new String[]{"可能是网络不通，导致请求一直没有返回"});
    public static final ErrorCode serverConfigError = new CloudCodeSystemError("0000002", "请求错误", new String[]{"可能是服务器配置有问题，具体拿到错误信息和服务端沟通下"});
    public static final ErrorCode requestError = new CloudCodeSystemError("0000003", "请求错误", new String[]{"需要具体查看异常类型"});

    /**
     * 服务端返回的错误信息
     */
    public static final ErrorCode unknownError = new CloudCodeServerError("0000001", "未知错误", new String[]{"请根据接口返回的错误码查看文档或者和服务同学沟通"});
    public static final ErrorCode verifyFailed = new CloudCodeServerError("0000002", "数据异常", new String[]{"数据验签失败"});

    /**
     * Lists all 19 constants above: 14 SDK, 3 system and 2 server. Static fields are initialized
     * in textual order, so a new constant must be declared above this array and added to it, or
     * the array will hold null in its place.
     */
    public static final ErrorCode[] allErrorCodes = {adSlotError, dataError, uploadDataError, unknownAdStyle, unknownAdMaterial,
        unknownAdInteraction, adInteractionMismatch, serviceUnavailable, channelIdMissing, mediaIdMissing, remotelyDisabled,
        multiProcessInitFailed,
        dataSignFailed, initOrderError,
        requestTimeout, serverConfigError, requestError,
        unknownError, verifyFailed};
}
