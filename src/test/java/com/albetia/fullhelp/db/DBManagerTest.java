/*
 * Checks the local history store through the DBManager singleton on the Robolectric application.
 * One test adds, lists and deletes search keywords per type. The other runs the login-history
 * update and delete calls for a user id.
 */
package com.albetia.fullhelp.db;

import static org.junit.Assert.assertEquals;

import com.albetia.fullhelp.model.KeyWordsModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The search history as KeyWordsActivity keeps it. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {

    /**
     * Turns history rows into their keyword text so a whole list can be compared as one string,
     * for example "[火锅]".
     */
    private static List<String> words(List<KeyWordsModel> list) {
        List<String> words = new ArrayList<String>();
        for (KeyWordsModel model : list) {
            words.add(model.getKeyWords());
        }
        return words;
    }

    @Test
    public void searchHistoryIsKeptOncePerKeywordAndType() {
        DBManager manager = DBManager.getInstance(RuntimeEnvironment.getApplication());
        // The second 火锅 of type 1 must not add a row, so type 1 holds two keywords. The type-2 火锅
        // is kept in its own list.
        manager.addSearchHistory("火锅", 1);
        manager.addSearchHistory("火锅", 1);
        manager.addSearchHistory("奶茶", 1);
        manager.addSearchHistory("火锅", 2);

        assertEquals(2, manager.getSearchHistoryList(1).size());
        assertEquals("[火锅]", words(manager.getSearchHistoryList(2)).toString());

        // Deleting a keyword under type 1 leaves the same keyword under type 2 in place, as the
        // count of 1 shows.
        manager.deleteSingleSearchHistoryByType("火锅", 1);
        assertEquals("[奶茶]", words(manager.getSearchHistoryList(1)).toString());
        assertEquals(1, manager.getSearchHistoryList(2).size());

        manager.deleteSearchHistoryByType(1);
        assertEquals(0, manager.getSearchHistoryList(1).size());
        assertEquals(1, manager.getSearchHistoryList(2).size());
    }

    @Test
    public void loginHistoryCanBeUpdatedAndDeletedOnAFreshInstall() {
        DBManager manager = DBManager.getInstance(RuntimeEnvironment.getApplication());
        // There is no assertion: the test passes as long as neither call throws for user 101.
        manager.updateLoginHistoryByUserId("101", "head.png", "123456");
        manager.deleteLoginHistoryByUserId("101");
    }
}
