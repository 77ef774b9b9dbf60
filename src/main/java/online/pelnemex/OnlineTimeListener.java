package online.pelnemex;

public interface OnlineTimeListener {

  /**
   * 活跃时长上报
   * @param totalLiveTime 总活跃时长（秒）
   * @param timeValueFromLast
   * 与上次上报事件
   */
  void onLiveTimeReported(Long totalLiveTime,int timeValueFromLast);

}
