/*
 * Checks the shop information screen, for an ordinary shop reached from the Me tab and for the
 * merchant type the test treats as a mobile car. The request must carry the signed-in shop's
 * merchant id. The legal person's id number is shown masked. The parent-merchant and car rows show
 * only for the car type, and a refusal shows its message.
 */
package com.dalbelix.ydmsh.activity.myshop;

import static com.dalbelix.ydmsh.activity.myshop.MeViews.tapMeRow;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.AppTest;
import com.dalbelix.ydmsh.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ShopInfoActivityTest extends AppTest {

	@Test
	public void theShopRowShowsTheShopsInformationWithTheIdNumberMasked() throws Exception {
		tapMeRow(signIn(), R.id.myshop);
		ShopInfoActivity info = launchNext(ShopInfoActivity.class);
		// The answer arrives asynchronously, so the test waits until the full name has been filled
		// in.
		until(() -> text(info, R.id.fullname).length() > 0);
		assertEquals("1001", server.fields("merchantStoreProveForApp").get("merchantID"));
		assertEquals("美丽体验美容会所", text(info, R.id.fullname));
		// The 18-digit number in the answer keeps its first six and last three digits, with nine
		// asterisks in between.
		assertEquals("310105*********026", text(info, R.id.peopleId));
		assertEquals(View.GONE, info.findViewById(R.id.merchant_name_ll).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.car_ll).getVisibility());
	}

	@Test
	public void aMobileCarShowsItsParentAndCardAndARefusalItsMessage() throws Exception {
		signIn();
		// The merchant type is changed on the session user before launch, so the screen picks its
		// car layout. The stubbed answer then supplies the parent shop and the plate.
		AppContext.getInstance().user.setMerchantType("3");
		server.answer("merchantStoreProveForApp", "{\"status\":\"100\",\"data\":{\"ID\":\"1003\",\"FULL_NAME\":\"美丽体验移动美容车1号\","
				+ "\"NAME\":\"美丽移动美容车1号\",\"TRADE_CERTIFICATE_CODE\":\"\",\"REGISTER_FUND\":\"\",\"mainBusinessNames\":\"上门护理\","
				+ "\"LEGAL_PEOPLE_NAME\":\"王丽\",\"LEGAL_PEOPLE_CERT_NBR\":\"310105198503120026\",\"PRINCIPAL_NAME\":\"李娜\","
				+ "\"PRINCIPAL_PHONE\":\"13812345678\",\"PHONE\":\"\",\"EMAIL\":\"\",\"WECHAT\":\"\",\"QQ\":\"\",\"ADDRESS\":\"\","
				+ "\"PARENT_MERCHANT_NAME\":\"美丽体验店\",\"CAR_CARDS_NBR\":\"沪A12345\"}}");
		ShopInfoActivity car = launch(ShopInfoActivity.class, new Intent());
		until(() -> text(car, R.id.carnum).length() > 0);
		assertEquals("沪A12345", text(car, R.id.carnum));
		assertEquals("美丽体验店", text(car, R.id.merchant_name));
		assertEquals(View.VISIBLE, car.findViewById(R.id.merchant_name_ll).getVisibility());

		// A refusal answer shows its msg as a toast.
		server.answer("merchantStoreProveForApp", "{\"status\":\"101\",\"msg\":\"店铺不存在\"}");
		launch(ShopInfoActivity.class, new Intent());
		assertEquals("店铺不存在", ShadowToast.getTextOfLatestToast());
	}
}
