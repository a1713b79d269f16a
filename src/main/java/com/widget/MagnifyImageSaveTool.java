// 点图片看大图(同 com.sylarix.module.widget.MagnifyImageSaveTool)
package com.widget;

/**
 * Declares nothing itself, so only the implicit no-argument constructor exists here.
 */
public class MagnifyImageSaveTool extends com.sylarix.module.widget.MagnifyImageSaveTool {
}
