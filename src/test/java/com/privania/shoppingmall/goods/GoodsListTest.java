package com.privania.shoppingmall.goods;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.privania.shoppingmall.Host;
import com.privania.shoppingmall.activity.SearchMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class GoodsListTest {

    @Test
    public void searchByKeyword() {
        Host host = new Host();
        host.start(SearchMainActivity.class);
        host.type("et_search", "咖啡");
        host.search("et_search");
        System.out.println(host.describe());
        host.back();
        System.out.println(host.describe());
    }
}
