/*
 * Command request that sets alarm levels for one channel through nine AlarmLevel fields and three
 * boolean has_* flags. Each field has its own getter and setter, and nothing links a flag to a
 * level, so callers must set both sides themselves. checkNull covers seven of the nine levels, and
 * toString prints all thirteen fields in declaration order.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.BaseCmdRequest;

public class SetAlarmRequest extends BaseCmdRequest {
    int ch_no;
    /**
     * Level fields are references and start out null; leaving any of motion, opensound, openi2o,
     * smoke, shadow, other or pir unset makes checkNull return true.
     */
    AlarmLevel motion_detection;
    AlarmLevel opensound_detection;
    AlarmLevel openi2o_detection;
    AlarmLevel smoke_detection;
    AlarmLevel shadow_detection;
    AlarmLevel other_detection;
    AlarmLevel pir_detection;
    /**
     * person_detection and baby_cry_detection are not part of checkNull, so a request may leave
     * either null and still pass that check.
     */
    AlarmLevel person_detection;
    AlarmLevel baby_cry_detection;
    /**
     * These flags are primitives that default to false and are independent of the level fields.
     * For example, setting has_pir_detection to false does not clear pir_detection, which
     * checkNull still requires.
     */
    boolean has_pir_detection;
    boolean has_person_detection;
    boolean has_baby_cry_detection;

    public int getCh_no() {
        return ch_no;
    }

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public AlarmLevel getMotion_detection() {
        return motion_detection;
    }

    public void setMotion_detection(AlarmLevel motion_detection) {
        this.motion_detection = motion_detection;
    }

    public AlarmLevel getOpensound_detection() {
        return opensound_detection;
    }

    public void setOpensound_detection(AlarmLevel opensound_detection) {
        this.opensound_detection = opensound_detection;
    }

    public AlarmLevel getOpeni2o_detection() {
        return openi2o_detection;
    }

    public void setOpeni2o_detection(AlarmLevel openi2o_detection) {
        this.openi2o_detection = openi2o_detection;
    }

    public AlarmLevel getSmoke_detection() {
        return smoke_detection;
    }

    public void setSmoke_detection(AlarmLevel smoke_detection) {
        this.smoke_detection = smoke_detection;
    }

    public AlarmLevel getShadow_detection() {
        return shadow_detection;
    }

    public void setShadow_detection(AlarmLevel shadow_detection) {
        this.shadow_detection = shadow_detection;
    }

    public AlarmLevel getOther_detection() {
        return other_detection;
    }

    public void setOther_detection(AlarmLevel other_detection) {
        this.other_detection = other_detection;
    }

    public AlarmLevel getPir_detection() {
        return pir_detection;
    }

    public void setPir_detection(AlarmLevel pir_detection) {
        this.pir_detection = pir_detection;
    }

    public AlarmLevel getPerson_detection() {
        return person_detection;
    }

    public void setPerson_detection(AlarmLevel person_detection) {
        this.person_detection = person_detection;
    }

    public AlarmLevel getBaby_cry_detection() {
        return baby_cry_detection;
    }

    public void setBaby_cry_detection(AlarmLevel baby_cry_detection) {
        this.baby_cry_detection = baby_cry_detection;
    }

    public boolean getHas_pir_detection() {
        return has_pir_detection;
    }

    public void setHas_pir_detection(boolean has_pir_detection) {
        this.has_pir_detection = has_pir_detection;
    }

    public boolean getHas_person_detection() {
        return has_person_detection;
    }

    public void setHas_person_detection(boolean has_person_detection) {
        this.has_person_detection = has_person_detection;
    }

    public boolean getHas_baby_cry_detection() {
        return has_baby_cry_detection;
    }

    public void setHas_baby_cry_detection(boolean has_baby_cry_detection) {
        this.has_baby_cry_detection = has_baby_cry_detection;
    }

    @Override
    public boolean checkNull() {
        // Short-circuits on the first null, so the result is true as soon as any one of the seven
        // listed levels is missing; the has_* flags and the person and baby cry levels play no
        // part.
        return motion_detection == null || opensound_detection == null || openi2o_detection == null || smoke_detection == null || shadow_detection == null || other_detection == null || pir_detection == null;
    }

    @Override
    public String toString() {
        // Each enum is printed through its own toString; an unset level prints as null rather than
        // throwing.
        return "SetAlarmRequest{" +
                "ch_no=" + ch_no +
                ", motion_detection=" + motion_detection +
                ", opensound_detection=" + opensound_detection +
                ", openi2o_detection=" + openi2o_detection +
                ", smoke_detection=" + smoke_detection +
                ", shadow_detection=" + shadow_detection +
                ", other_detection=" + other_detection +
                ", pir_detection=" + pir_detection +
                ", person_detection=" + person_detection +
                ", baby_cry_detection=" + baby_cry_detection +
                ", has_pir_detection=" + has_pir_detection +
                ", has_person_detection=" + has_person_detection +
                ", has_baby_cry_detection=" + has_baby_cry_detection +
                '}';
    }
}
