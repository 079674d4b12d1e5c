/*
 * Holds a Braintree client token and customer id in a nested body, the shape Gson fills from the
 * endpoint's JSON. The getters return null while no body exists, and each setter creates the body
 * on demand.
 */
package com.velravik.sdk.cloud.v5;

import java.io.Serializable;

public class ClientTokenResponse implements Serializable {
    private static final long serialVersionUID = 0L;
    private int code;
    private Body body;

    public String clientToken() {
        return body != null ? body.client_token : null;
    }

    public void setClientToken(String clientToken){
        if(body==null){
             body=new Body();
        }
        body.client_token=clientToken;
    }

    public void setCustomerId(String customerId){
        if(body==null){
            body=new Body();
        }
        body.customer_id=customerId;
    }

    public String customerId() {
        return body != null ? body.customer_id : null;
    }

    /**
     * The field names match the snake_case JSON keys that Gson reads into them.
     */
    static class Body implements Serializable {
        String client_token;
        String customer_id;
    }
}
