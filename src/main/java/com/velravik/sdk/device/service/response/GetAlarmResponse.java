/*
 * Response holding detection alarm levels per detection type. Each level is stored as an int and
 * exposed as an AlarmLevel: getters decode with AlarmLevel.getAlarmLevel and setters encode with
 * getIntVal. PIR, baby-cry and person detection also carry a has_ flag, but only the PIR flag has
 * a setter. createDefalutGetAlarmResponse builds a response with every level at 0 and all three
 * flags true.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.BaseCmdResponse;

public class GetAlarmResponse extends BaseCmdResponse {
    int motion_detection;
    int opensound_detection;
    int openi2o_detection;
    int smoke_detection;
    int shadow_detection;
    int other_detection;
    boolean has_pir_detection;
    int pir_detection;
    boolean has_baby_cry_detection;
    int baby_cry_detection;
    boolean has_person_detection;
    int person_detection;

    /**
     * Decodes the stored int on every call rather than caching an AlarmLevel, so the result
     * follows whatever getAlarmLevel maps that int to.
     */
    public AlarmLevel getMotion_detection() {
        return AlarmLevel.getAlarmLevel(motion_detection);
    }

    /**
     * The argument must be non-null, because getIntVal is called on it directly, and the same
     * holds for every AlarmLevel setter in this class.
     */
    public void setMotion_detection(AlarmLevel motion_detection) {
        this.motion_detection = motion_detection.getIntVal();
    }

    public AlarmLevel getOpensound_detection() {
        return AlarmLevel.getAlarmLevel(opensound_detection);
    }

    public void setOpensound_detection(AlarmLevel opensound_detection) {
        this.opensound_detection = opensound_detection.getIntVal();
    }

    public AlarmLevel getOpeni2o_detection() {
        return AlarmLevel.getAlarmLevel(openi2o_detection);
    }

    public void setOpeni2o_detection(AlarmLevel openi2o_detection) {
        this.openi2o_detection = openi2o_detection.getIntVal();
    }

    public AlarmLevel getSmoke_detection() {
        return AlarmLevel.getAlarmLevel(smoke_detection);
    }

    public void setSmoke_detection(AlarmLevel smoke_detection) {
        this.smoke_detection = smoke_detection.getIntVal();
    }

    public AlarmLevel getShadow_detection() {
        return AlarmLevel.getAlarmLevel(shadow_detection);
    }

    public void setShadow_detection(AlarmLevel shadow_detection) {
        this.shadow_detection = shadow_detection.getIntVal();
    }

    public AlarmLevel getOther_detection() {
        return AlarmLevel.getAlarmLevel(other_detection);
    }

    public void setOther_detection(AlarmLevel other_detection) {
        this.other_detection = other_detection.getIntVal();
    }

    /**
     * The only setter for a has_ flag. The baby-cry and person flags are set only by
     * createDefalutGetAlarmResponse or by direct field access within the package.
     */
    public void setHas_pir_detection(boolean has_pir_detection) {
        this.has_pir_detection = has_pir_detection;
    }

    public boolean isHas_pir_detection() {
        return has_pir_detection;
    }

    public void setPir_detection(AlarmLevel pir_detection) {
        this.pir_detection = pir_detection.getIntVal();
    }

    public AlarmLevel getPir_detection() {
        return AlarmLevel.getAlarmLevel(pir_detection);
    }

    public boolean isHas_baby_cry_detection() {
        return has_baby_cry_detection;
    }

    public AlarmLevel getBaby_cry_detection() {
        return AlarmLevel.getAlarmLevel(baby_cry_detection);
    }
    
    public void setBaby_cry_detection(AlarmLevel baby_cry_detection) {
        this.baby_cry_detection = baby_cry_detection.getIntVal();
    }

    public boolean isHas_person_detection() {
        return has_person_detection;
    }

    public AlarmLevel getPerson_detection() {
        return AlarmLevel.getAlarmLevel(person_detection);
    }

    public void setPerson_detection(AlarmLevel person_detection) {
        this.person_detection = person_detection.getIntVal();
    }
    
    /**
     * The zero level assignments repeat Java's int default. The three true flags are what differ
     * from a plain new GetAlarmResponse, whose flags start false. What level 0 decodes to depends
     * on AlarmLevel.getAlarmLevel.
     */
    public static GetAlarmResponse createDefalutGetAlarmResponse() {
        GetAlarmResponse rsp = new GetAlarmResponse();
        rsp.motion_detection = 0;
        rsp.opensound_detection = 0;
        rsp.openi2o_detection = 0;
        rsp.smoke_detection = 0;
        rsp.shadow_detection = 0;
        rsp.other_detection = 0;
        
        rsp.has_pir_detection = true;
        rsp.pir_detection = 0;

        rsp.has_baby_cry_detection = true;
        rsp.baby_cry_detection = 0;

        rsp.has_person_detection = true;
        rsp.person_detection = 0;
        return rsp;
    }

    /**
     * Prints the raw int levels, not the decoded AlarmLevel values.
     */
    @Override
    public String toString() {
        return "GetAlarmResponse{" +
                "motion_detection=" + motion_detection +
                ", opensound_detection=" + opensound_detection +
                ", openi2o_detection=" + openi2o_detection +
                ", smoke_detection=" + smoke_detection +
                ", shadow_detection=" + shadow_detection +
                ", other_detection=" + other_detection +
                ", has_pir_detection=" + has_pir_detection +
                ", pir_detection=" + pir_detection +
                ", has_baby_cry_detection=" + has_baby_cry_detection +
                ", baby_cry_detection=" + baby_cry_detection +
                ", has_person_detection=" + has_person_detection +
                ", person_detection=" + person_detection +
                '}';
    }
}
