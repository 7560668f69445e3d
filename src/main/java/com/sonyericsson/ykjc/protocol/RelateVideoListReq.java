/*
 * Requests videos related to one video id, with page size and timeout read from device properties.
 */
package com.sonyericsson.ykjc.protocol;

import com.fw.j2me.util.Device;
import com.sonyericsson.ykjc.protocol.xmlp.VideoListParser;
import com.sonyericsson.ykjc.util.SEDevice;

public class RelateVideoListReq extends YkReq
{
    public static final String API_RELATE_LIST = "relatedVideos";
    public static final int RELATE_DEFAULT_NUMBER = 5;
    public RelateVideoListReq(int eventType, String vid)
    {
        super(eventType);
        
        StringBuffer sb = new StringBuffer();
        
        // Uses 5 when the RelatedVideoNumber property is not set.
        int size = Device.getPropertyInt("RelatedVideoNumber", RELATE_DEFAULT_NUMBER);
        sb.append(getUrlFromJad()).append(API_RELATE_LIST)
        .append("?pid=").append(getPidFromJad())
        .append("&vid=").append(vid)
        .append("&pz=").append(size)
        .append("&rt=1")
        .append("&f=").append(SEDevice.getVideoFormat());
        
        setRequest(sb.toString());
        setReplyReader(new VideoListParser(this));
        
        // Timeout falls back to 50000 when the property is absent.
        setTimeout(Device.getPropertyInt("RelatedVideoTimeout", 50000));
    }
}
