/*
 * Gives a registered account the nickname Grandma in the cloud, signs in and waits for the main
 * screen to show that nickname and the account. The nickname is then changed to Grandpa through
 * settings, person and change alias, and the cloud is checked to hold it. Finally the person
 * screen and the main screen are brought back and waited on until each shows the new name.
 */
package com.hw.velravik.camera.mine;

import android.widget.TextView;

import com.hw.velravik.camera.R;
import com.hw.velravik.camera.mine.alias.ChangeAliasActivity;
import com.hw.velravik.camera.mine.person.PersonActivity;
import com.hw.velravik.camera.setting.SettingActivity;

import cloudstandin.CloudStandIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import main.MainActivity;

import static com.hw.velravik.camera.account.Screens.*;
import static org.junit.Assert.assertEquals;

/** The profile shows the signed-in user's account and nickname; a new nickname goes to the cloud and shows back. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Set once in startCloud and used to register the account and read back its nickname.
     */
    static CloudStandIn cloud;

    @BeforeClass
    public static void startCloud() throws Exception {
        cloud = CloudStandIn.start();
    }

    @Test
    public void profileShowsAndEditsNickname() {
        String account = register(cloud, "mine1234");
        // Set before sign-in, so the first profile load already has it.
        cloud.state().account(account).likeName = "Grandma";
        MainActivity main = signIn(account, "mine1234");
        // Kept to check the same view again after main comes back.
        TextView name = main.findViewById(R.id.tv_mine_name);
        await("nickname", () -> "Grandma".contentEquals(name.getText()));
        assertEquals(account, ((TextView) main.findViewById(R.id.tv_mine_account)).getText().toString());

        tap(main, R.id.rl_setting);
        SettingActivity setting = next(main, SettingActivity.class);
        tap(setting, R.id.rl_setting_person);
        PersonActivity person = next(setting, PersonActivity.class);
        TextView alias = person.findViewById(R.id.tv_alias);
        tap(person, R.id.rl_person_alias);
        ChangeAliasActivity change = next(person, ChangeAliasActivity.class);
        type(change, R.id.et_alias, "Grandpa");
        // The save action is found by the text it shows.
        tap(change, "保存");
        // The alias screen finishing marks the save as done, and only then is the cloud checked.
        await("saved", change::isFinishing);
        assertEquals("Grandpa", cloud.state().account(account).likeName);

        // alias was taken before leaving the person screen and is reused once that screen is back
        // in front.
        comeBack(person);
        await("person shows new nickname", () -> "Grandpa".contentEquals(alias.getText()));
        comeBack(main);
        await("mine shows new nickname", () -> "Grandpa".contentEquals(name.getText()));
    }
}
