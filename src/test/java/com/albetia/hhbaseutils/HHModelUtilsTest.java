/*
 * Feeds JSON envelopes to HHModelUtils and checks the models it builds. The code key must hold
 * 100, as a number or a string, before the result key is read. With the last flag true, absent
 * string fields become empty strings. Nested objects and lists of models are filled, while some
 * named fields are left untouched. Unreadable or missing text gives null. A failing code gives
 * null from getModel but an empty list from getModelList.
 */
package com.albetia.hhbaseutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.albetia.fullhelp.model.MyAccountListModel;
import com.albetia.fullhelp.model.MyAttentionNewsListModel;
import com.albetia.fullhelp.model.MyDepositDefaultInfoModel;
import com.albetia.fullhelp.model.YaoQingModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HHModelUtilsTest {

    @Test
    public void getModelFillsNestedModelAndEmptiesAbsentStrings() {
        String json = "{\"code\":100,\"result\":{\"login_name\":\"13800000000\",\"rate\":\"0.1\","
                + "\"account_info\":{\"bank_name\":\"ICBC\",\"user_account\":\"6222\"}}}";
        MyDepositDefaultInfoModel model = HHModelUtils.getModel("code", "result", MyDepositDefaultInfoModel.class, json, true);
        assertEquals("13800000000", model.getLogin_name());
        assertEquals("0.1", model.getRate());
        // user_fees is not in the JSON, so this empty string comes from the true flag, not from
        // the reply.
        assertEquals("", model.getUser_fees());
        assertEquals("ICBC", model.getAccount_info().getBank_name());
        assertEquals("6222", model.getAccount_info().getUser_account());
        assertEquals("", model.getAccount_info().getCard_master());
    }

    @Test
    public void getModelFillsListsSkipsIgnoredAndKeepsAbsentListDefault() {
        // Here the code is the string "100", unlike the number in the test above, and the second
        // list entry lacks is_take.
        String json = "{\"code\":\"100\",\"result\":{\"red_count\":\"3\","
                + "\"red_list\":[{\"invite_advert_id\":\"7\",\"is_take\":\"1\"},{\"invite_advert_id\":\"8\"}],"
                + "\"hongBaoModels\":[{},{}]}}";
        YaoQingModel model = HHModelUtils.getModel("code", "result", YaoQingModel.class, json, true);
        assertEquals("3", model.getRed_count());
        assertEquals(2, model.getRed_list().size());
        assertEquals("7", model.getRed_list().get(0).getInvite_advert_id());
        assertEquals("1", model.getRed_list().get(0).getIs_take());
        assertEquals("8", model.getRed_list().get(1).getInvite_advert_id());
        // hongBaoModels holds two objects in the JSON yet stays empty, and the absent
        // red_user_list is an empty list rather than null.
        assertTrue(model.getHongBaoModels().isEmpty());
        assertTrue(model.getRed_user_list().isEmpty());

        assertNull(HHModelUtils.getModel("code", "result", YaoQingModel.class, "{\"code\":101}", true));
        assertNull(HHModelUtils.getModel("code", "result", YaoQingModel.class, null, true));
    }

    @Test
    public void getModelListFailureNoDataAndIgnoredFields() {
        String json = "{\"code\":100,\"result\":[{\"news_id\":\"1\",\"isShow\":true,\"isChoose\":true},{\"news_id\":\"2\"}]}";
        List<MyAttentionNewsListModel> list = HHModelUtils.getModelList("code", "result", MyAttentionNewsListModel.class, json, true);
        assertEquals(2, list.size());
        assertEquals("1", list.get(0).getNews_id());
        assertEquals("2", list.get(1).getNews_id());
        // isShow and isChoose are true in the JSON but read false, so these fields are never
        // filled from the reply.
        assertFalse(list.get(0).isShow());
        assertFalse(list.get(0).isChoose());

        assertNull(HHModelUtils.getModelList("code", "result", MyAttentionNewsListModel.class, null, true));
        assertNull(HHModelUtils.getModelList("code", "result", MyAttentionNewsListModel.class, "", true));
        assertNull(HHModelUtils.getModelList("code", "result", MyAttentionNewsListModel.class, "<html>", true));
        // A failing code still gives an empty list, not null, so a refused request can be told
        // apart from unreadable text.
        assertTrue(HHModelUtils.getModelList("code", "result", MyAttentionNewsListModel.class,
                "{\"code\":101,\"result\":[]}", true).isEmpty());
        assertTrue(HHModelUtils.getModelList("code", "result", MyAttentionNewsListModel.class,
                "{\"code\":100,\"result\":[]}", true).isEmpty());
    }

    @Test
    public void setModelValuesWithoutEnvelopeLeavesAbsentStrings() throws Exception {
        // There is no code or result envelope here. The numeric user_id arrives as the string 5,
        // and with the flag false the absent card_master stays null.
        MyAccountListModel model = HHModelUtils.setModelValues(MyAccountListModel.class,
                "{\"bank_name\":\"ABC\",\"user_id\":5}", false);
        assertEquals("ABC", model.getBank_name());
        assertEquals("5", model.getUser_id());
        assertNull(model.getCard_master());
    }
}
