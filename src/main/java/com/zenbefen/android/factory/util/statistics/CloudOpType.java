package com.zenbefen.android.factory.util.statistics;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 标注 op_type 参数可取的值: {@link CloudEvent} 的各常量名, 以及离开时带停留时长的 "duration".
 */
@Retention(RetentionPolicy.SOURCE)
@StringDef({"click", "collect", "comment", "like", "share", "duration"})
public @interface CloudOpType {
}
