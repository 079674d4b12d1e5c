/*
 * Turns a list-shaped response body into ThirdAccount entries, each holding the account type and
 * nickname of one linked third-party account.
 */
package com.velravik.sdk.platform.result.v5.thirdlogin;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdAccount;
import com.velravik.sdk.platform.response.v5.thirdlogin.UserHasThirdAccountResponse;

import java.util.ArrayList;
import java.util.List;

public class UserHasThirdAccountResult extends PlatformApiResult<UserHasThirdAccountResponse> {

    private List<ThirdAccount> thirdAccounts;

    public UserHasThirdAccountResult(UserHasThirdAccountResponse response) {
        super(response);
    }

    @Override
    public void createBy(UserHasThirdAccountResponse response) {
        // A new list is made on each createBy, so getAccountTypes returns an empty list rather
        // than null when the body is null; before createBy has run, the field is null.
        thirdAccounts = new ArrayList<>();
        if (response.body != null) {
            for (int i = 0; i < response.body.size(); i++) {
                ThirdAccount thirdAccount = new ThirdAccount();
                thirdAccount.setAccountType(AccountType.getAccoutType(response.body.get(i).account_type));
                thirdAccount.setNickName(response.body.get(i).nick_name);
                thirdAccounts.add(thirdAccount);
            }
        }
    }

    public List<ThirdAccount> getAccountTypes() {
        return thirdAccounts;
    }
}
