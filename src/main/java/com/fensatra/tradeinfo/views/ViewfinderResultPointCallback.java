/*
 * ZXing callback for candidate points found while decoding a frame; every reported point is
 * dropped and nothing is drawn for it.
 */
package com.fensatra.tradeinfo.views;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/**
 * 扫描时可能结果点的回调
 */
public final class ViewfinderResultPointCallback implements ResultPointCallback {

  private final ViewfinderView viewfinderView;

  public ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
    this.viewfinderView = viewfinderView;
  }
  
  // 不处理可能的结果点
  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
  }

}
