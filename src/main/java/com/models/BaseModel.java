// 通用列表项（同 com.sylarix.module.model.BaseModel）
package com.models;

/**
 * Same base as com.model.BaseModel, kept in the com.models package as well.
 */
public class BaseModel extends com.sylarix.module.model.BaseModel {

    private static final long serialVersionUID = 1L;
}
