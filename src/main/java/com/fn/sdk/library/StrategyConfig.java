package com.fn.sdk.library;

/**
 * 广告策略：1 并行，2 串行；每组并发数；串并行每组超时；请求广告个数
 */
public class StrategyConfig {
    private int strategyWay;
    private int strategyExecNum;
    private long strategySerialPushParallelTimeOut;
    private int paramCount;

    public int getStrategyWay() {
        return strategyWay;
    }

    public void setStrategyWay(int strategyWay) {
        this.strategyWay = strategyWay;
    }

    public int getStrategyExecNum() {
        return strategyExecNum;
    }

    public void setStrategyExecNum(int strategyExecNum) {
        this.strategyExecNum = strategyExecNum;
    }

    public long getStrategySerialPushParallelTimeOut() {
        return strategySerialPushParallelTimeOut;
    }

    public int getParamCount() {
        return paramCount;
    }

    public void setParamCount(int paramCount) {
        this.paramCount = paramCount;
    }
}
