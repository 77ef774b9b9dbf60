/*
 * Sends announcement analytics events through StatsReporter.logEvent. A close event carries type
 * stop_service when type is 1 and common for any other value. The request-success and show events
 * send an empty map.
 */
package announcement.analytics;

import app.device.StatsReporter;

import java.util.HashMap;

public class AnnouncementReporter {

  public static void reportClose(int type){

     HashMap<String,Object> bodyInfo = new HashMap<>();
     // type 为 1 时按停服公告上报
     if(type == 1){
       bodyInfo.put("type","stop_service");
     }else{
       bodyInfo.put("type","common");
     }

     StatsReporter.logEvent("announcement_close",bodyInfo);
  }

  public static void reportRequestSuccess(){
    HashMap<String,Object> bodyInfo = new HashMap<>();
    StatsReporter.logEvent("announcement_request_success",bodyInfo);
  }

  public static void reportShow(){
    HashMap<String,Object> bodyInfo = new HashMap<>();
    StatsReporter.logEvent("announcement_show",bodyInfo);
  }

}
