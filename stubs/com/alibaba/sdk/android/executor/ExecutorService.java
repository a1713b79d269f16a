// Stand-in for the Alibaba (Baichuan) SDK's ExecutorService (not served): runs a plugin's tasks.
package com.alibaba.sdk.android.executor;

public interface ExecutorService {

    void postHandlerTask(Runnable task);
}
