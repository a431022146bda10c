/*
 * Wraps one shared AsyncHttpClient in static helpers. Each helper builds a RequestParams form from
 * its arguments plus values read from AppContext's current user, then hands it to post, which
 * prefixes URLs.SERVER_URL, logs the path and starts the request. All form helpers except
 * imgUpload go through the three-argument post; imgUpload calls the client directly against
 * URLs.IMAGE_URL. No helper returns a value, so the server's answer reaches the caller only
 * through the AsyncHttpResponseHandler passed in. The client and its timeout are set once in the
 * static initializer, so every call shares those settings.
 */
package com.dalbelix.ydmsh.http;

import android.os.Build;
import android.util.Log;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.util.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * http请求客户端
 */
public class RequstClient {

	/**
	 * Tag that post and get pass to LogUtil.i for every request path they log.
	 */
	private static final String TAG = "RequstClient";
	/**
	 * 10 * 1000 evaluates to 10000, and AsyncHttpClient.setTimeout reads its argument as
	 * milliseconds, so every request waits at most 10000 ms.
	 */
	private static final int TIMEOUT_SECOND = 10 * 1000;// 请求超时时间设置成10秒钟

	/**
	 * A single client serves every helper in this class, so changing its settings here changes
	 * them for all requests at once.
	 */
	private static AsyncHttpClient mClient = null;

	static {
		// The static block runs once, when the class is first used, so mClient exists before any
		// static helper can reach it.
		mClient = new AsyncHttpClient();
		// Applies the timeout to the shared client, so each request started later inherits it.
		mClient.setTimeout(TIMEOUT_SECOND);
	}

	/**
	 * 发起post请求
	 *
	 * @param url
	 *            请求路径
	 * @param mHandler
	 *            回调处理
	 */
	public static void post(String url, AsyncHttpResponseHandler mHandler) {
		// Delegates with null params, so logging goes through the else branch of the
		// three-argument post and the request carries no form fields.
		post(url, null, mHandler);
	}

	/**
	 * GET counterpart of post(url, handler). It passes null params, so the log line carries no
	 * query string.
	 */
	public static void get(String url, AsyncHttpResponseHandler mHandler) {
		get(url, null, mHandler);
	}

	/**
	 * 发起post请求
	 *
	 * @param url
	 *            请求路径
	 * @param params
	 *            请求参数
	 * @param mHandler
	 *            回调
	 */
	public static void post(String url, RequestParams params, AsyncHttpResponseHandler mHandler) {
		// 参数中含密码、token等敏感信息，日志只记录请求路径
		if (params != null) {
			LogUtil.i(TAG, "发起post请求:" + URLs.SERVER_URL + url);
			// When params are present the path goes to standard output twice: once here with the
			// post= prefix and once on the unconditional line below.
			System.out.println("post=============" + URLs.SERVER_URL + url);
		}
		else {
			// Without params only the LogUtil line and the unconditional print below run.
			LogUtil.i(TAG, "发起post请求:" + URLs.SERVER_URL + url);

		}
		// Runs on every call. A request without params therefore prints one standard-output line,
		// and a request with params prints two.
		System.out.println("发起post请求:" + URLs.SERVER_URL + url);
		// The path is joined by plain string concatenation, with no separator added, so each URLs
		// constant must carry any slash the base lacks. The call returns at once and the handler
		// is invoked later with the server's reply.
		mClient.post(URLs.SERVER_URL + url, params, mHandler);
	}

	/**
	 * 发起get请求
	 *
	 * @param url
	 *            请求路径
	 * @param params
	 *            请求参数
	 * @param mHandler
	 *            回调
	 */
	public static void get(String url, RequestParams params, AsyncHttpResponseHandler mHandler) {
		if (params != null) {
			// Unlike post, the GET log includes params.toString() after a question mark, so the
			// query values appear in the log.
			LogUtil.i(TAG, "发起get请求:" + URLs.SERVER_URL + url + "?" + params.toString());
		}
		else {
			// With null params only the bare path is logged.
			LogUtil.i(TAG, "发起get请求:" + URLs.SERVER_URL + url);
		}
		// The library appends params to the URL as a query string. With null params it requests
		// the bare path.
		mClient.get(URLs.SERVER_URL + url, params, mHandler);
	}

	/**
	 * 查询店铺信息
	 */
	public static void findShopInfo(AsyncHttpResponseHandler mHandler) {
		// The try block also covers reading AppContext.getInstance().user. If that read or the
		// getter throws, the stack trace is printed, post is never reached and the handler gets no
		// callback at all. Every helper below that wraps its body in try follows the same pattern.
		try {

			RequestParams params = new RequestParams();
			// The session shop id goes under merchantID with a capital ID. Other helpers use
			// merchantId or merchantid, and form keys are case-sensitive, so each must stay as
			// written.
			params.put("merchantID", AppContext.getInstance().user.getShopId());
			post(URLs.SHOPINFO, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分店
	 *
	 * @param pageIndex
	 *            页码
	 */
	public static void findBranchShopList(String pageIndex, String shopId, AsyncHttpResponseHandler mHandler) {
		try {

			RequestParams params = new RequestParams();
			// The token is read from the session user at call time, while the shop to list comes
			// from the caller's shopId argument, not from the session.
			params.put("token", AppContext.getInstance().user.getToken());
			// The paging key here is lower-case pageindex; other helpers send pageIndex or
			// pageNum, and each key must match its endpoint.
			params.put("pageindex", pageIndex);
			params.put("shopid", shopId);
			post(URLs.branchShopList, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 开通店面
	 *
	 * @param shopId
	 *            开通商家
	 * @param name
	 *            法人姓名
	 * @param code
	 *            营业执照
	 */
	public static void addShop(String shopId, String name, String code, AsyncHttpResponseHandler mHandler) {
		try {

			RequestParams params = new RequestParams();
			// The name argument is sent as legalpeoplename and code as merchantlicense, so the
			// argument names do not match the form keys.
			params.put("token", AppContext.getInstance().user.getToken());
			params.put("shopid", shopId);
			params.put("legalpeoplename", name);
			params.put("merchantlicense", code);
			post(URLs.addShop, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 成为分店商家入驻
	 *
	 * @param code
	 *            商家验证码
	 * @param shopname
	 */
	public static void becomeBranchMerchant(String code, String shopname, AsyncHttpResponseHandler mHandler) {
		try {

			RequestParams params = new RequestParams();
			params.put("token", AppContext.getInstance().user.getToken());
			params.put("code", code);
			// The session user id from getUsetId is sent alongside the session token, so both
			// describe the current login rather than a caller-supplied user.
			params.put("userid", AppContext.getInstance().user.getUsetId());
			params.put("shopname", shopname);

			post(URLs.becomeBranchMerchant, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录
	 *
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 */
	public static void login(String userName, String password, AsyncHttpResponseHandler mHandler) {
		try {

			RequestParams params = new RequestParams();
			// Credentials go straight into the form. This helper reads no session user, only
			// AppContext itself for the version name and the two push-related fields.
			params.put("userName", userName);
			params.put("password", password);
			// Device metadata follows: a fixed os string, the app version name, Build.MODEL, and
			// Build.VERSION.SDK, which holds the SDK level as a string.
			params.put("devos", "android");
			params.put("version", AppContext.getInstance().getVersionName());
			params.put("devices", Build.MODEL);
			params.put("osversion", Build.VERSION.SDK);
			// userIdBai and channelIdBai are read as fields of AppContext at call time, so
			// whatever they hold at that moment is sent, including null.
			params.put("baiduuserid", AppContext.getInstance().userIdBai);
			params.put("baiduchannelid", AppContext.getInstance().channelIdBai);

			post(URLs.LOGIN, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录
	 *
	 * @param userName
	 *            用户名
	 * @param password
	 *            密码
	 */
	public static void login1(String userName, String password, String merchantId, AsyncHttpResponseHandler mHandler) {
		try {

			// Builds the same eight fields as login.
			RequestParams params = new RequestParams();
			params.put("userName", userName);
			params.put("password", password);
			params.put("devos", "android");
			params.put("version", AppContext.getInstance().getVersionName());
			params.put("devices", Build.MODEL);
			params.put("osversion", Build.VERSION.SDK);
			params.put("baiduuserid", AppContext.getInstance().userIdBai);
			params.put("baiduchannelid", AppContext.getInstance().channelIdBai);
			// The merchantId field is the only one login lacks. Both helpers post to URLs.LOGIN,
			// so the server sees a merchant id only from this variant.
			params.put("merchantId", merchantId);

			post(URLs.LOGIN, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 积分记录
	 *
	 * @param pageIndex
	 *            页码
	 */
	public static void queryScoreRecordListForApp(String userID, String pageIndex, AsyncHttpResponseHandler mHandler) {
		try {

			RequestParams params = new RequestParams();
			params.put("userID", userID);
			// userType is fixed to 2 here. queryInScoreRecord sends the same userType but fills
			// userID from the session instead of from the caller.
			params.put("userType", "2");
			params.put("pageIndex", pageIndex);

			post(URLs.queryScoreRecordListForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取头衔列表
	 *
	 * @param pageIndex
	 *            页码
	 */
	public static void titleListForApp(String pageIndex, AsyncHttpResponseHandler mHandler) {
		try {

			RequestParams params = new RequestParams();
			// The page number and the session token are the only fields.
			params.put("pageindex", pageIndex);
			params.put("token", AppContext.getInstance().user.getToken());

			post(URLs.titleListForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 头衔详情
	 *
	 * @param titleid
	 *            头衔id
	 *
	 */
	public static void titleDetailsForApp(String titleid, AsyncHttpResponseHandler mHandler) {
		try {

			RequestParams params = new RequestParams();
			// The title id from the caller is paired with the current session token.
			params.put("titleid", titleid);
			params.put("token", AppContext.getInstance().user.getToken());

			post(URLs.titleDetailsForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取资讯
	 *
	 * @param pageIndex
	 *            页码
	 */
	public static void mobileNewsList(String pageIndex, AsyncHttpResponseHandler mHandler) {
		try {

			RequestParams params = new RequestParams();
			// Only the page number is sent. No token or merchant id is attached, so this helper
			// never reads AppContext and cannot fail on a missing user.
			params.put("pageIndex", pageIndex);

			post(URLs.mobileNewsList, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * B端分页查询通知
	 *
	 * @param pageIndex
	 *            页码
	 */
	public static void pageQueryMobileEvent(String pageIndex, String eventtype, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("pageindex", pageIndex);
			// The session shop id goes under lower-case merchantid, and eventtype narrows the
			// listing to the kind the caller names.
			params.put("merchantid", AppContext.getInstance().user.getShopId());
			params.put("eventtype", eventtype);
			post(URLs.pageQueryMobileEvent, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查看通知详情
	 *
	 * @param eventid
	 *            通知id
	 */
	public static void pageQueryMobileEventDetail(String eventid, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The event id alone selects the detail; nothing is read from the session.
			params.put("eventid", eventid);
			post(URLs.pageQueryMobileEventDetail, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * B端发送通知
	 *
	 * @param commeId
	 *            通知
	 * @param mType
	 *            类型
	 */
	public static void eventCouponDetailForB(String commeId, String mType, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Both values are passed through unchanged under their argument names, commeId and
			// mType.
			params.put("commeId", commeId);
			params.put("mType", mType);
			post(URLs.eventCouponDetailForB, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取投诉列表
	 *
	 * @param type
	 *            类型
	 * @param startTime
	 *            开始时间
	 * @param pageIndex
	 *            页码
	 */
	public static void mobileComplaintList(String type, String startTime, String endTime, String pageIndex, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// All four filters are always put, blank or not. The dates are sent exactly as the
			// caller formatted them; nothing is parsed here.
			params.put("type", type);
			params.put("startTime", startTime);
			params.put("endTime", endTime);
			params.put("pageIndex", pageIndex);
			post(URLs.mobileComplaintList, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取投诉详情
	 *
	 * @param id
	 *            id
	 */
	public static void mobileComplaintDetail(String id, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The id is the only field and no session data is attached.
			params.put("id", id);
			post(URLs.mobileComplaintDetail, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 订单列表
	 *
	 * @param status
	 *            状态
	 * @param searchName
	 *            搜索
	 * @param day
	 *            天数
	 * @param pageIndex
	 *            页码
	 */
	public static void queryCustomerOrderNew(String merchantId, String status, String searchName, String day, String pageIndex,
			AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// merchantId comes from the caller rather than the session, so the caller decides
			// which merchant's orders are listed.
			params.put("merchantId", merchantId);
			params.put("status", status);
			params.put("searchName", searchName);
			params.put("day", day);
			params.put("pageIndex", pageIndex);

			post(URLs.queryCustomerOrderNew, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 订单详情
	 *
	 * @param customerOrderId
	 *            订单id
	 */
	public static void lookCustomerOrder(String customerOrderId, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("customerOrderId", customerOrderId);

			// Posts to URLs.lookCustomerOrderNew; the method name has no New suffix, but the path
			// constant does.
			post(URLs.lookCustomerOrderNew, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 订单核销查看
	 *
	 * @param customerOrderId
	 *            订单id
	 * @param merchantId
	 *            用户id
	 * @param startDate
	 *            日期
	 * @param bedId
	 *            id
	 */
	public static void queryBedOccupyDetail(String customerOrderId, String merchantId, String startDate, String bedId,
			AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// All four identifiers come from the caller. The bedId and startDate pair narrow the
			// occupancy lookup to one bed and day.
			params.put("customerOrderId", customerOrderId);
			params.put("merchantId", merchantId);
			params.put("startDate", startDate);
			params.put("bedId", bedId);
			post(URLs.queryBedOccupyDetail, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 订单变更入住
	 *
	 * @param customerOrderId
	 *            订单id
	 * @param technicianIds
	 *            技师IDS
	 * @param projectIds
	 *            项目IDS
	 * @param projectAmount
	 *            项目金额
	 * @param productAmount
	 *            产品金额
	 * @param discountAfterAmount
	 *            优惠后金额
	 * @param discountAmount
	 *            优惠金额
	 */
	public static void modifyOrderContent(String customerOrderId, String startDate, String endDate, String address,
			String customerId, String technicianIds, String projectIds, String amount, String projectAmount,
			String productAmount, String discountAfterAmount, String discountAmount, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Only the order id carries the paramMap. prefix; the other eleven fields use plain
			// keys. The amounts stay strings exactly as the caller formatted them, and the form
			// goes to URLs.modifyOrderInfo.
			params.put("paramMap.customerOrderId", customerOrderId);
			params.put("startDate", startDate);
			params.put("endDate", endDate);
			params.put("address", address);
			params.put("customerId", customerId);
			params.put("technicianIds", technicianIds);
			params.put("projectIds", projectIds);
			params.put("amount", amount);
			params.put("projectAmount", projectAmount);
			params.put("productAmount", productAmount);
			params.put("discountAfterAmount", discountAfterAmount);
			params.put("discountAmount", discountAmount);
			post(URLs.modifyOrderInfo, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消订单
	 *
	 * @param customerOrderId
	 *            订单id
	 */
	public static void cancelOrder(String customerOrderId, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The acting user's id is attached from the session. The order id is sent under a
			// plain key here, whereas onlineAffirmOrder prefixes it with paramMap.
			params.put("userId", AppContext.getInstance().user.getUsetId());
			params.put("customerOrderId", customerOrderId);

			post(URLs.CANCELORDER, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在线订单确认操作
	 *
	 * @param customerOrderId
	 *            订单id
	 */
	public static void onlineAffirmOrder(String customerOrderId, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("userId", AppContext.getInstance().user.getUsetId());
			// The order id key carries the paramMap. prefix, unlike cancelOrder. The userId key
			// stays plain.
			params.put("paramMap.customerOrderId", customerOrderId);

			post(URLs.ONLINEOFFIREORDER, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 线下确认订单
	 *
	 * @param customerOrderId
	 *            订单id
	 * @param recommendId
	 *            商家id
	 */
	public static void businessConfirmOrder(String customerOrderId, String recommendId, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// recommendId comes from the caller, not from the session user id that other helpers
			// send under the same key.
			params.put("customerOrderId", customerOrderId);
			params.put("recommendId", recommendId);
			post(URLs.businessConfirmOrder, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询项目评论数（上传项目相关使用）
	 *
	 * @param merchantId
	 *            商家Id
	 * @param projectId
	 *            项目id
	 */
	public static void queryProjectComment(String merchantId, String projectId, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Both ids are caller-supplied, so this lookup works for any merchant and project pair
			// the caller names.
			params.put("merchantId", merchantId);
			params.put("projectId", projectId);
			post(URLs.queryProjectComment, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询商家产品信息
	 *
	 * @param customerOrderId
	 *            订单id
	 */
	public static void getCustomerOrderList(String customerOrderId, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// A single order id is the only field sent to this path.
			params.put("customerOrderId", customerOrderId);
			post(URLs.getCustomerOrderList, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 订单核销2
	 *
	 * @param orderPassword
	 *            优惠码
	 */
	public static void checkOrder(String orderPassword, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The code is the only field. No merchant or session id is attached, so the server
			// must resolve the order from the code alone.
			params.put("orderPassword", orderPassword);
			post(URLs.VERIFICATION, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 店内项目
	 *
	 * @param projectName
	 *            项目名称
	 * @param uploadDateOrder
	 *            按上架日期排序 255:default ； 2:升序 ；1:降序
	 * @param salesCountOrder
	 *            按销量排序 255:default ； 2:升序 ；1:降序
	 * @param scoreOrder
	 *            按评分排序 255:default ； 2:升序 ；1:降序
	 * @param minPrice
	 *            最小价格筛选 255:default
	 * @param maxPrice
	 *            最大价格筛选 255:default
	 */
	public static void queryProjectCategoryListForApp(String projectName, String uploadDateOrder, String salesCountOrder,
			String scoreOrder, String minPrice, String maxPrice, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Every sort and price key is sent on each call, so unused ones must carry the default
			// code listed above. For example, to sort only by sales in descending order, pass 255
			// for uploadDateOrder and scoreOrder and 1 for salesCountOrder.
			params.put("merchantID", AppContext.getInstance().user.getShopId());
			params.put("projectName", projectName);
			params.put("uploadDateOrder", uploadDateOrder);
			params.put("salesCountOrder", salesCountOrder);
			params.put("scoreOrder", scoreOrder);
			params.put("minPrice", minPrice);
			params.put("maxPrice", maxPrice);

			post(URLs.queryProjectCategoryListForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 全身分区
	 *
	 * @param beautyStandardTypeId
	 *            身体部位
	 */
	public static void qryBeautyStandard(String beautyStandardTypeId, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The body-part type id is the only field here.
			params.put("beautyStandardTypeId", beautyStandardTypeId);
			post(URLs.qryBeautyStandard, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 身体部位
	 *
	 * @param beautyStandardTypeId
	 *            全身部位
	 */
	public static void queryBeautyStandards(String beautyStandardTypeId, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Sends the same single field as qryBeautyStandard, but to URLs.queryBeautyStandards.
			params.put("beautyStandardTypeId", beautyStandardTypeId);
			post(URLs.queryBeautyStandards, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取身体部位细节
	 *
	 * @param beautyStandardTypeId
	 *            标准类型ID
	 * @param beautyStandardId
	 *            标准ID
	 * @param price
	 *            价格档次
	 * @param minPrice
	 *            最小价格
	 * @param maxPrice
	 *            最大价格
	 */
	public static void queryBeautyStandardDescs(String beautyStandardTypeId, String beautyStandardId, String price, String minPrice, String maxPrice,
			AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The price level and the two bounds are sent side by side as strings. Any check that
			// minPrice does not exceed maxPrice is left to the caller.
			params.put("beautyStandardTypeId", beautyStandardTypeId);
			params.put("beautyStandardId", beautyStandardId);
			params.put("price", price);
			params.put("minPrice", minPrice);
			params.put("maxPrice", maxPrice);
			post(URLs.queryBeautyStandardDescs, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 项目详情
	 *
	 * @param projectID
	 *            项目id
	 *
	 */
	public static void projectDetailForApp(String projectID, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("projectID", projectID);
			// The project id comes from the caller, and the shop id is added from the session
			// under merchantId.
			params.put("merchantId", AppContext.getInstance().user.getShopId());
			post(URLs.projectDetailForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据项目ID获取评论列表
	 *
	 * @param projectID
	 *            项目id
	 * @param pageIndex
	 *            页码
	 */
	public static void listProjectCommentByProjectIdForApp(String projectID, String pageIndex, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The paging key here is pageIndex, with a capital I.
			params.put("projectID", projectID);
			params.put("pageIndex", pageIndex);
			post(URLs.listProjectCommentByProjectIdForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询美容标准包含项目
	 *
	 * @param pageNum
	 *            页码
	 * @param beautyStandardDescId
	 *            拼接的美容细节id
	 */
	public static void queryBeautyStandardProject(String pageNum, String beautyStandardDescId, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("pageNum", pageNum);
			// The descriptor id argument is sent under the key beautyStandardId, not
			// beautyStandardDescId, and the page goes under pageNum.
			params.put("beautyStandardId", beautyStandardDescId);

			post(URLs.queryBeautyStandardProject, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取一个美容标准细节的包含项目
	 *
	 * @param beautyStandardDescId
	 *            美容细节ID
	 */
	public static void lookBeautyStandardDesc(String beautyStandardDescId, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Here the descriptor id keeps its own key, beautyStandardDescId, unlike
			// queryBeautyStandardProject.
			params.put("beautyStandardDescId", beautyStandardDescId);

			post(URLs.lookBeautyStandardDesc, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A端-根据解决方案查找推荐项目
	 *
	 * @param beautyStandardDescId
	 *            拼接的美容细节id
	 * @param pageNum
	 *            页码
	 */
	public static void queryRecommondProject(String beautyStandardDescId, String pageNum, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The session shop id is added as merchantId next to the caller's descriptor id and
			// page.
			params.put("beautyStandardDescId", beautyStandardDescId);
			params.put("pageNum", pageNum);
			params.put("merchantId", AppContext.getInstance().user.getShopId());
			post(URLs.queryRecommondProject, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * B端按项目名搜索美容标准
	 *
	 * @param keyword
	 *            关键字
	 * @param pageNum
	 *            页码
	 */
	public static void qryBeautyStandardDescsByKeyword(String keyword, String pageNum, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The keyword is passed through untrimmed, and the page goes under pageNum.
			params.put("keyword", keyword);
			params.put("pageNum", pageNum);
			post(URLs.qryBeautyStandardDescsByKeyword, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 诊疗列表
	 *
	 */
	public static void queryDiagnoseBeautyType(AsyncHttpResponseHandler mHandler) {
		try {
			// An empty RequestParams is passed rather than null, so post takes its params != null
			// branch and prints two standard-output lines.
			RequestParams params = new RequestParams();
			post(URLs.QUERYDIAGNOSEBEAUTYTYPE, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 线下检测
	 *
	 */
	public static void checkOfflineUser(AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Both ids come from the session: the shop id as merchantId and the user id as
			// recommendId.
			params.put("merchantId", AppContext.getInstance().user.getShopId());
			params.put("recommendId", AppContext.getInstance().user.getUsetId());
			post(URLs.CHECKOFFLINEUSER, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 线上检测查询
	 *
	 */
	public static void checkOnlineUser(String checkStr, boolean flag, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// checkType is added only when flag is true; with flag false the key is left out
			// entirely. For example, flag true sends checkType=2, checkStr and merchantId, while
			// flag false sends only checkStr and merchantId.
			if (flag) {
				params.put("checkType", "2");
			}
			params.put("checkStr", checkStr);
			// This helper fills merchantId from getSELFMERCHANTID, not from getShopId.
			params.put("merchantId", AppContext.getInstance().user.getSELFMERCHANTID());
			post(URLs.CHECKONLINEUSER, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交线下编辑检测
	 *
	 * @param Id
	 *            检测id
	 * @param name
	 *            姓名
	 * @param telephone
	 *            电话号码
	 * @param sex
	 *            性别
	 * @param birthday
	 *            生日
	 * @param component
	 *            证件
	 * @param position
	 *            岗位
	 * @param address
	 *            地址
	 * @param ssq
	 *            省
	 * @param wechat
	 *            微信
	 * @param email
	 *            邮箱
	 * @param recommend
	 *            推荐人
	 * @param merchantId
	 *            商家id
	 */
	public static void submitUserMsg(String Id, String name, String telephone, String sex, String birthday, String component,
			String position, String address, String ssq, String wechat, String email, String recommend, String merchantId, String memo,
			AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Id, with a capital I, is the one key that submitUserMsgAdd does not send. The
			// remaining thirteen fields match that helper key for key.
			params.put("Id", Id);
			params.put("name", name);
			params.put("telephone", telephone);
			params.put("sex", sex);
			params.put("birthday", birthday);
			params.put("component", component);
			params.put("position", position);
			params.put("address", address);
			params.put("ssq", ssq);
			params.put("wechat", wechat);
			params.put("email", email);
			params.put("recommend", recommend);
			// merchantId and memo come from the caller; no session value is attached in this edit
			// variant.
			params.put("merchantId", merchantId);
			params.put("memo", memo);
			post(URLs.SUBMITUSERMSG, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 提交线下新增检测
	 *
	 * @param name
	 *            姓名
	 * @param telephone
	 *            电话号码
	 * @param sex
	 *            性别
	 * @param birthday
	 *            生日
	 * @param component
	 *            证件
	 * @param position
	 *            岗位
	 * @param address
	 *            地址
	 * @param ssq
	 *            省
	 * @param wechat
	 *            微信
	 * @param email
	 *            邮箱
	 * @param recommend
	 *            推荐人
	 * @param merchantId
	 *            商家id
	 */
	public static void submitUserMsgAdd(String name, String telephone, String sex, String birthday, String component,
			String position, String address, String ssq, String wechat, String email, String recommend, String merchantId, String memo,
			AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("name", name);
			params.put("telephone", telephone);
			params.put("sex", sex);
			params.put("birthday", birthday);
			params.put("component", component);
			params.put("position", position);
			params.put("address", address);
			params.put("ssq", ssq);
			params.put("wechat", wechat);
			params.put("email", email);
			params.put("recommend", recommend);
			params.put("merchantId", merchantId);
			// The add variant attaches the session user id as recommendId, which the edit variant
			// above does not send.
			params.put("recommendId", AppContext.getInstance().user.getUsetId());
			params.put("memo", memo);
			post(URLs.SUBMITUSERMSGAdd, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始问题列表
	 *
	 * @param customerId
	 *            用户id
	 */
	public static void initDiagnoseSymptoms(String customerId, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The customer id is the only field sent.
			params.put("customerId", customerId);
			post(URLs.INITDIAGNOSESYMPTOMS, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 其他店面
	 *
	 * @param pageIndex
	 *            页码
	 */
	public static void queryOtherBranchMerchant(String pageIndex, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The session user id goes under lower-case userid, and the page goes under lower-case
			// pageindex.
			params.put("userid", AppContext.getInstance().user.getUsetId());
			params.put("pageindex", pageIndex);
			post(URLs.queryOtherBranchMerchant, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 商家头部信息（A 端）
	 *
	 * @param merchantType
	 *            商家类型
	 *
	 */
	public static void merchantHomeHeadForApp(String merchantType, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The session shop id is paired with the merchant type chosen by the caller.
			params.put("merchantID", AppContext.getInstance().user.getShopId());
			params.put("merchantType", merchantType);
			post(URLs.merchantHomeHeadForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 商家组件(B 端)
	 *
	 * @param pageIndex
	 *            页码
	 *
	 */
	public static void merchantHomeComponentForB(String pageIndex, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// This variant sends merchantId and a page. merchantHomeComponentForApp sends
			// merchantID with no page.
			params.put("merchantId", AppContext.getInstance().user.getShopId());
			params.put("pageIndex", pageIndex);
			post(URLs.merchantHomeComponentForB, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 商家组件
	 *
	 */
	public static void merchantHomeComponentForApp(AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Only the session shop id is sent, under merchantID.
			params.put("merchantID", AppContext.getInstance().user.getShopId());
			post(URLs.merchantHomeComponentForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 商家评论
	 *
	 */
	public static void merchantHomeCommentForApp(AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Only the session shop id is sent, to the merchantHomeCommentForApp path.
			params.put("merchantID", AppContext.getInstance().user.getShopId());
			post(URLs.merchantHomeCommentForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 商家活动
	 *
	 */
	public static void merchantHomeCommentForAppActivity(String pageIndex, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("merchantID", AppContext.getInstance().user.getShopId());
			params.put("pageIndex", pageIndex);
			// Posts to the same merchantHomeCommentForApp path as the helper above; the pageIndex
			// field is the only difference.
			post(URLs.merchantHomeCommentForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 客户档案列表
	 *
	 * @param userID
	 *            用户id
	 * @param searchCondition
	 *            搜索
	 */
	public static void queryCustomerArchivesListForApp(String userID, String searchCondition, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// isAdmin and merchantType come from the session, so the result depends on the
			// logged-in user's role fields as well as on the caller's userID.
			params.put("isAdmin", AppContext.getInstance().user.getADMIN());
			params.put("merchantType", AppContext.getInstance().user.getMerchantType());
			params.put("merchantID", AppContext.getInstance().user.getSELFMERCHANTID());
			System.out.println("AppContext.getInstance().user.getSELFMERCHANTID()" + AppContext.getInstance().user.getSELFMERCHANTID());
			params.put("merchantType", AppContext.getInstance().user.getMerchantType());
			params.put("merchantID", AppContext.getInstance().user.getSELFMERCHANTID());
			// The caller supplies userID and the search text; both follow the session-derived
			// fields.
			params.put("userID", userID);
			params.put("searchCondition", searchCondition);
			post(URLs.QUERYCUSTOMERARCHIVESLISTFORAPP, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 客户档案信息
	 *
	 * @param customerID
	 *            客户档案信息
	 */
	public static void customerArchivesInfoForApp(String customerID, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("customerID", customerID);
			// The customer id is paired with the self merchant id from the session.
			params.put("merchantID", AppContext.getInstance().user.getSELFMERCHANTID());
			post(URLs.CUSTOMERARCHIVESINFOFORAPP, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 项目回访
	 *
	 * @param userid
	 *            用户id
	 * @param notedate
	 *            时间 yyyyMM
	 *
	 */
	public static void getProjectFollow(String userid, String notedate, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("userid", userid);
			// notedate is the six-character year-month string described above. The self merchant
			// id is attached from the session.
			params.put("notedate", notedate);
			params.put("merchantId", AppContext.getInstance().user.getSELFMERCHANTID());
			post(URLs.PROJECTFOLLOW, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送祝福信息
	 *
	 * @param customerID
	 *            商家
	 * @param content
	 *            内容
	 * @param type
	 *            类型
	 *
	 */
	public static void getSendBless(String customerID, String content, String type, String name, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Every key here carries the paramMap. prefix. The sender's display name comes from
			// the session user's getName and goes under mertchantName as spelled.
			params.put("paramMap.customer_id", customerID);
			params.put("paramMap.content", content);
			params.put("paramMap.merchant_id", AppContext.getInstance().user.getSELFMERCHANTID());
			params.put("paramMap.type", type);
			params.put("paramMap.custName", name);
			params.put("paramMap.mertchantName", AppContext.getInstance().user.getName());
			post(URLs.SENDBLESS, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 项目回访回复
	 *
	 * @param customerID
	 *            客户
	 * @param content
	 *            内容
	 * @param type
	 *            类型
	 * @param time
	 *            时间
	 * @param projectcontent
	 *            内容
	 *
	 */
	public static void getSendFollewProject(String imge, String customerID, String content, String type, String time, String name,
			String projectcontent, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Posts to URLs.SENDBLESS like getSendBless with the same prefixed fields, adding
			// notedate, img and project_name. The first argument, imge, becomes img.
			params.put("paramMap.customer_id", customerID);
			params.put("paramMap.content", content);
			params.put("paramMap.merchant_id", AppContext.getInstance().user.getSELFMERCHANTID());
			params.put("paramMap.type", type);
			params.put("paramMap.notedate", time);
			params.put("paramMap.custName", name);
			params.put("paramMap.img", imge);
			params.put("paramMap.project_name", projectcontent);
			params.put("paramMap.mertchantName", AppContext.getInstance().user.getName());
			post(URLs.SENDBLESS, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查看详情
	 *
	 * @param contentid
	 *            内容id
	 *
	 */
	public static void getBless(String contentid, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// contentid is sent under the key id.
			params.put("id", contentid);
			post(URLs.GETBLESS, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 诊断报告
	 *
	 * @param customerID
	 *            用户id
	 * @param pageIndex
	 *            页数
	 *
	 */
	public static void queryDiagnosisReportListByCustomerIdForApp(String customerID, String pageIndex,
			AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The self merchant id sits between the customer id and the page, so the listing is
			// limited to that merchant's reports.
			params.put("customerID", customerID);
			params.put("merchantID", AppContext.getInstance().user.getSELFMERCHANTID());

			params.put("pageIndex", pageIndex);
			post(URLs.QUERYDIAGNOSISREPORTLISTBYCUSTOMERIDFORAPP, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除诊断报告
	 *
	 * @param diagnosisID
	 *            诊断id
	 * @param userID
	 *            用户ID
	 *
	 */
	public static void deleteDiagnosisReportForApp(String userID, String diagnosisID, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// userID comes first in the signature and is supplied by the caller, whereas
			// addDiagnosisReportForApp reads it from the session.
			params.put("userID", userID);
			params.put("diagnosisID", diagnosisID);
			post(URLs.DELETEDIAGNOSISREPORTFORAPP, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加诊断报告
	 *
	 * @param customerID
	 *            客户ID
	 * @param url
	 *            连接URL
	 *
	 */
	public static void addDiagnosisReportForApp(String customerID, String url, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// The session user id fills userID and the self merchant id fills merchantID; only the
			// customer and the report URL come from the caller.
			params.put("userID", AppContext.getInstance().user.getUsetId());
			params.put("customerID", customerID);
			params.put("merchantID", AppContext.getInstance().user.getSELFMERCHANTID());
			params.put("url", url);
			post(URLs.ADDDIAGNOSISREPORTFORAPP, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 诊疗历史
	 *
	 * @param customerID
	 *            用户id
	 * 
	 * @param pageIndex
	 *            页数
	 */
	public static void queryDiagnosisHistoryListByCustomerIdForApp(String customerID, String pageIndex,
			AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Same three fields as the report listing, sent to the history path instead.
			params.put("customerID", customerID);
			params.put("merchantID", AppContext.getInstance().user.getSELFMERCHANTID());

			params.put("pageIndex", pageIndex);
			post(URLs.QUERYDIAGNOSISHISTORYLISTBYCUSTOMERIDFORAPP, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 消费详情
	 *
	 * @param customerID
	 *            商家
	 * @param frequencyOrder
	 *            频率排序
	 * @param moneyOrder
	 *            消费排序
	 * @param beautyType
	 *            诊疗类型
	 * @param minDate
	 *            开始时间
	 * @param maxDate
	 *            结束时间
	 * @param pageIndex
	 *            页码
	 */
	public static void listProjectDoneByCustomerIDForApp(String customerID, String frequencyOrder, String moneyOrder, String beautyType,
			String minDate, String maxDate, String pageIndex, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Both sort fields, the type, the date range and the page are always sent. The session
			// shop id is added as merchantId.
			params.put("customerID", customerID);
			params.put("frequencyOrder", frequencyOrder);
			params.put("moneyOrder", moneyOrder);
			params.put("beautyType", beautyType);
			params.put("minDate", minDate);
			params.put("maxDate", maxDate);
			params.put("pageIndex", pageIndex);
			params.put("merchantId", AppContext.getInstance().user.getShopId());
			post(URLs.LISTPROJECTDONEBYCUSTOMERIDFORAPP, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 搜索查询已做项目列表
	 *
	 * @param customerID
	 *            商家
	 * @param projectName
	 *            项目名称
	 */
	public static void searchProjectDoneByCustomerIDForApp(String customerID, String projectName, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Posts to the same LISTPROJECTDONEBYCUSTOMERIDFORAPP path as the helper above, with
			// projectName in place of the sort, type, date and page fields.
			params.put("customerID", customerID);
			params.put("projectName", projectName);
			params.put("merchantId", AppContext.getInstance().user.getShopId());
			post(URLs.LISTPROJECTDONEBYCUSTOMERIDFORAPP, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 单项目已做详情
	 *
	 * @param customerID
	 *            用户id
	 * @param projectID
	 *            项目id
	 * @param minDate
	 *            最小时间
	 * @param maxDate
	 *            最大时间
	 */
	public static void projectDoneByIdForApp(String customerID, String projectID, String minDate, String maxDate,
			AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The date bounds are sent as the caller formatted them, and the session shop id is
			// added as merchantId.
			params.put("customerID", customerID);
			params.put("projectID", projectID);
			params.put("minDate", minDate);
			params.put("maxDate", maxDate);
			params.put("merchantId", AppContext.getInstance().user.getShopId());
			post(URLs.PROJECTDONEBYIDFORAPP, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 项目下单详情
	 *
	 * @param orderID
	 *            订单id
	 * @param projectID
	 *            项目ID
	 */
	public static void projectOrderDetailForApp(String orderID, String projectID, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The order and project ids are the only fields; nothing is read from the session.
			params.put("orderID", orderID);
			params.put("projectID", projectID);
			post(URLs.PROJECTORDERDETAILFORAPP, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 商家购物车列表
	 *
	 * @param pageIndex
	 *            页码
	 */
	public static void listMerchantMobileCartForApp(String pageIndex, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The session shop id goes under merchantID alongside the page.
			params.put("merchantID", AppContext.getInstance().user.getShopId());
			params.put("pageIndex", pageIndex);
			post(URLs.listMerchantMobileCartForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取资讯详情
	 *
	 * @param id
	 *            资讯id
	 */
	public static void mobileNewsDetail(String id, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The news id is the only field.
			params.put("id", id);
			post(URLs.mobileNewsDetail, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加投诉
	 *
	 * @param content
	 *            内容
	 */
	public static void mobileComplaintUp(String content, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The complaint text goes with the session token, which ties it to the current login.
			params.put("content", content);
			params.put("token", AppContext.getInstance().user.getToken());
			post(URLs.mobileComplaintUp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分店详情
	 *
	 * @param shopId
	 *            分店id
	 */
	public static void queryBranchMerchantDetail(String shopId, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The branch id goes under lower-case shopid.
			params.put("shopid", shopId);
			post(URLs.queryBranchMerchantDetail, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改密码
	 *
	 * @param oldPassword
	 *            旧密码
	 * @param newPassword
	 *            新密码
	 */
	public static void mobileModifyPassword(String oldPassword, String newPassword, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// oldPassword is sent as psw and newPassword as newpsw, together with the session
			// token.
			params.put("token", AppContext.getInstance().user.getToken());
			params.put("psw", oldPassword);
			params.put("newpsw", newPassword);
			post(URLs.mobileModifyPassword, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据项目查询供应商
	 *
	 * @param projectID
	 *            项目id
	 */
	public static void getSupplierByProjectId(String projectID, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The project id is the only field.
			params.put("projectID", projectID);
			post(URLs.getSupplierByProjectId, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Submits an application form: eleven caller fields, each keyed by its own argument name, plus
	 * the session token.
	 */
	public static void mobileApplyUp(String usertype, String province, String city, String county, String address, String component,
			String name, String telphone, String wechat, String email, String recommend, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("usertype", usertype);
			params.put("province", province);
			params.put("city", city);
			params.put("county", county);
			params.put("address", address);
			params.put("component", component);
			params.put("name", name);
			params.put("telphone", telphone);
			params.put("wechat", wechat);
			params.put("email", email);
			params.put("recommend", recommend);
			params.put("token", AppContext.getInstance().user.getToken());
			post(URLs.mobileApplyUp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * APP首页
	 */
	public static void homepageForApp(AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Only the session token is sent, so a missing session user stops the request inside
			// the try block.
			params.put("token", AppContext.getInstance().user.getToken());
			post(URLs.homepageForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检测手机更新
	 */
	public static void mobileVersionCheck(String versionCode, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// versionCode goes under version, the same key login uses for the app version name.
			params.put("version", versionCode);
			post(URLs.mobileVersionCheck, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 根据症状计算解决方案
	 */
	public static void calculateSolveScheme(String symptomIds, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// symptomIds travels as one string, so any joining of several ids is left to the
			// caller. The session shop id is added as merchantID.
			params.put("symptomIds", symptomIds);
			params.put("merchantID", AppContext.getInstance().user.getShopId());
			post(URLs.calculateSolveScheme, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过方案推推项目
	 *
	 * @param solveSchemeIds
	 *            方案id
	 * @param minPrice
	 *            最小金额
	 * @param maxPrice
	 *            最大金额
	 * @param order
	 *            排序
	 */
	public static void queryProjectBySolveScheme(String solveSchemeIds, String minPrice, String maxPrice, String order,
			AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// All four values come from the caller; nothing from the session is added.
			params.put("solveSchemeIds", solveSchemeIds);
			params.put("minPrice", minPrice);
			params.put("maxPrice", maxPrice);
			params.put("order", order);
			post(URLs.queryProjectBySolveScheme, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * B端微信支付
	 *
	 * @param projectIds
	 *            项目ids
	 * @param customerId
	 *            顾客ID
	 */
	public static void buyCustomerOrderByMerchantInit(String projectIds, String customerId, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The project ids and customer come from the caller, and the session shop id is added
			// as merchantId.
			params.put("projectIds", projectIds);
			params.put("customerId", customerId);
			params.put("merchantId", AppContext.getInstance().user.getShopId());
			post(URLs.buyCustomerOrderByMerchantInit, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加订单
	 *
	 * @param projectIds
	 *            项目id
	 */
	public static void addOrderByMerchantInit(String projectIds, String customerId, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Sends the same three fields as buyCustomerOrderByMerchantInit, to a different path.
			params.put("projectIds", projectIds);
			params.put("customerId", customerId);
			params.put("merchantId", AppContext.getInstance().user.getShopId());
			post(URLs.addOrderByMerchantInit, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 新增顾客
	 *
	 * @param name
	 *            姓名
	 * @param telphone
	 *            电话
	 */
	public static void checkUser(String name, String telphone, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The session supplies both the shop id and the user id, as merchantId and
			// recommendId.
			params.put("name", name);
			params.put("telphone", telphone);
			params.put("merchantId", AppContext.getInstance().user.getShopId());
			params.put("recommendId", AppContext.getInstance().user.getUsetId());
			post(URLs.checkUser, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建订单
	 *
	 * @param ssq
	 *            省
	 * @param address
	 *            地址
	 * @param scheduleEndDate
	 *            结束时间
	 * @param technicianIds
	 *            技师组
	 * @param customerId
	 *            顾客
	 * @param name
	 *            姓名
	 * @param projectIds
	 *            项目
	 * @param serviceType
	 *            费用
	 * @param scheduleName
	 *            姓名
	 * @param phone
	 *            电话
	 * @param sex
	 *            性别
	 * @param scheduleDate
	 *            预约时间
	 * @param payStatus
	 *            支付状态
	 * @param diagnosisRepartId
	 *            诊断报告
	 * @param discountAmount
	 *            金额
	 * @param require
	 *            要求
	 */
	public static void confirmOrder(String ssq, String address, String scheduleEndDate, String technicianIds, String customerId,
			String name, String projectIds, String serviceType, String scheduleName, String phone, String sex, String scheduleDate,
			String payStatus, String require, String reserves, String diagnosisRepartId, String discountAmount,
			AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Keys are put in a different order from the arguments. Callers must still pass all
			// seventeen string arguments in the declared order, because they are positional and
			// share one type.
			params.put("customerId", customerId);
			params.put("name", name);
			params.put("technicianIds", technicianIds);
			params.put("scheduleEndDate", scheduleEndDate);
			params.put("require", require);
			params.put("ssq", ssq);
			params.put("address", address);
			params.put("merchantId", AppContext.getInstance().user.getShopId());
			params.put("projectIds", projectIds);
			params.put("serviceType", serviceType);
			params.put("scheduleName", scheduleName);
			params.put("phone", phone);
			params.put("sex", sex);
			params.put("scheduleDate", scheduleDate);
			params.put("payStatus", payStatus);
			// The diagnosisRepartId argument is sent under the key diagnosisReportId.
			params.put("diagnosisReportId", diagnosisRepartId);
			params.put("discountAmount", discountAmount);
			params.put("reserves", reserves);
			// The session user id is attached as recommendId, next to the session shop id put
			// earlier as merchantId.
			params.put("recommendId", AppContext.getInstance().user.getUsetId());
			post(URLs.confirmOrderNew, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 预约订单
	 *
	 * @param ssq
	 *            省
	 * @param address
	 *            地址
	 * @param scheduleEndDate
	 *            结束时间
	 * @param technicianIds
	 *            技师
	 * @param customerId
	 *            顾客
	 * @param require
	 *            要求
	 * @param projectIds
	 *            项目
	 * @param serviceType
	 *            服务费
	 * @param scheduleName
	 *            姓名
	 * @param phone
	 *            电话
	 * @param sex
	 *            性别
	 * @param scheduleDate
	 *            预约时间
	 * @param payStatus
	 *            支付成功状态
	 * @param discountAmount
	 *            折扣
	 */
	public static void buyCustomerOrderByMerchant(String address, String technicianIds, String projectIds, String serviceType,
			String scheduleName, String phone, String sex, String scheduleDate, String customerId, String payStatus, String require,
			String discountAmount, String scheduleEndDate, String ssq, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// Sends the same scheduling fields as confirmOrder except name, reserves and the
			// diagnosis report id. Its fourteen arguments come in a different order, so a call
			// copied from confirmOrder would put values under the wrong keys.
			params.put("projectIds", projectIds);
			params.put("merchantId", AppContext.getInstance().user.getShopId());
			params.put("serviceType", serviceType);
			params.put("scheduleName", scheduleName);
			params.put("phone", phone);
			params.put("sex", sex);
			params.put("customerId", customerId);
			params.put("scheduleEndDate", scheduleEndDate);
			params.put("technicianIds", technicianIds);
			params.put("scheduleDate", scheduleDate);
			params.put("require", require);
			params.put("payStatus", payStatus);
			// As in confirmOrder, the session user id becomes recommendId and the session shop id
			// becomes merchantId.
			params.put("recommendId", AppContext.getInstance().user.getUsetId());
			params.put("discountAmount", discountAmount);
			params.put("address", address);
			params.put("ssq", ssq);
			post(URLs.buyCustomerOrderByMerchant, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 推荐护理方案
	 *
	 * @param symptomIds
	 *            症状id串
	 * @param customerId
	 *            顾客id
	 * @param solveSchemeId
	 *            获取方案时获取的ID
	 */
	public static void getBeautyRecordInfoByIdForApp(String pageIndex, String symptomIds, String customerId, String solveSchemeId,
			AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("pageIndex", pageIndex);
			params.put("symptomIds", symptomIds);
			params.put("customerId", customerId);
			params.put("solveSchemeId", solveSchemeId);
			// The session user id is sent twice, as userId and again as recommendId, next to the
			// session shop id as merchantId.
			params.put("userId", AppContext.getInstance().user.getUsetId());
			params.put("merchantId", AppContext.getInstance().user.getShopId());
			params.put("recommendId", AppContext.getInstance().user.getUsetId());
			post(URLs.getBeautyRecordInfoByIdForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 推荐护理项目
	 *
	 * @param customerId
	 *            顾客ID
	 * @param solveSchemeID
	 *            确定组的ID
	 */
	public static void getBeautyRecordInfoByCustomerIdForApp(String customerId, String solveSchemeID, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("customerId", customerId);
			// Uses merchantID and solveSchemeID with a capital ID, unlike
			// getBeautyRecordInfoByIdForApp, which sends solveSchemeId and merchantId.
			params.put("merchantID", AppContext.getInstance().user.getShopId());
			params.put("solveSchemeID", solveSchemeID);

			post(URLs.getBeautyRecordInfoByCustomerIdForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 推荐护理项目分页
	 *
	 * @param customerId
	 *            顾客ID
	 * @param solveSchemeId
	 *            确定组的ID
	 * @param pageIndex
	 *            页码
	 */
	public static void getBeautyRecordInfoByIdForAppPage(String customerId, String solveSchemeId, String pageIndex,
			AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("customerId", customerId);
			params.put("pageIndex", pageIndex);
			params.put("solveSchemeID", solveSchemeId);
			params.put("merchantID", AppContext.getInstance().user.getShopId());

			// Posts to URLs.listProjectRecommendBeautyForApp, a path whose name differs from this
			// method's.
			post(URLs.listProjectRecommendBeautyForApp, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始“消息”界面内容
	 */
	public static void getMerchantAllEventType(AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			// The session shop id goes under lower-case merchantid, the same key
			// pageQueryMobileEvent uses.
			params.put("merchantid", AppContext.getInstance().user.getShopId());
			post(URLs.getMerchantAllEventType, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * B端查询通知及优惠卷
	 *
	 * @param queryType
	 *            查询类型:COU-优惠券
	 * @param pageIndex
	 *            页码
	 */
	public static void queryEventCouAtAllForB(String queryType, String pageIndex, AsyncHttpResponseHandler mHandler) {
		try {
			RequestParams params = new RequestParams();
			params.put("merchantId", AppContext.getInstance().user.getShopId());
			// The session shop id goes under merchantId, next to the caller's query type and page.
			params.put("queryType", queryType);
			params.put("pageIndex", pageIndex);
			post(URLs.queryEventCouAtAllForB, params, mHandler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传写真
	 *
	 * @param data
	 *            图片数据
	 * @param fileType
	 *            图片类型
	 * @param userId
	 *            用户id
	 */
	public static void imgUpload(String data, String fileType, String userId, AsyncHttpResponseHandler handler) {

		// There is no try block and no call to post: the form goes straight to mClient against
		// URLs.IMAGE_URL instead of URLs.SERVER_URL. Nothing is logged, and the request never
		// reads the session user.
		RequestParams params = new RequestParams();
		params.put("data", data);
		params.put("filetype", fileType);
		params.put("userid", userId);
		// The image data travels as a string field, so the caller must already have turned the
		// image into text.
		mClient.post(URLs.IMAGE_URL + URLs.mobileImageUpload, params, handler);

	}

	/**
	 * 获取顾客的写真列表
	 *
	 * @param userid
	 *            顾客id
	 */
	public static void mobileNoteList(String userid, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// The caller's user id is combined with the session token and the self merchant id.
			params.put("userid", userid);
			params.put("token", AppContext.getInstance().user.getToken());
			params.put("merchantId", AppContext.getInstance().user.getSELFMERCHANTID());
			post(URLs.mobileNoteList, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取会员列表
	 *
	 * @param customerId
	 *            顾客id
	 * @param cardType
	 *            卡类型
	 * @param pageNum
	 *            页码
	 */
	public static void queryOneCardList(String customerId, String cardType, String pageNum, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// Paging uses pageNum here, and both the self merchant id and the session token are
			// attached.
			params.put("customerId", customerId);
			params.put("cardType", cardType);
			params.put("pageNum", pageNum);
			params.put("merchantId", AppContext.getInstance().user.getSELFMERCHANTID());
			params.put("token", AppContext.getInstance().user.getToken());
			post(URLs.queryOneCardList, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查看一周写真
	 *
	 * @param userid
	 *            顾客id
	 * @param notedate
	 *            日期
	 */
	public static void mobileNoteDetail(String userid, String notedate, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// The caller's user and date pick the week, and the self merchant id and token are
			// added from the session.
			params.put("userid", userid);
			params.put("notedate", notedate);
			params.put("merchantId", AppContext.getInstance().user.getSELFMERCHANTID());
			params.put("token", AppContext.getInstance().user.getToken());
			post(URLs.mobileNoteDetail, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 上传一周写真
	 *
	 * @param userid
	 *            顾客id
	 * @param notedate
	 *            日期
	 * @param cardindex
	 *            卡号
	 * @param content
	 *            名字
	 * @param img
	 *            图片
	 */
	public static void mobileNoteUp(String userid, String notedate, String cardindex, String content, String img,
			AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("userid", userid);
			params.put("notedate", notedate);
			// The image goes as a string field, as in imgUpload. cardindex and content are passed
			// through unchanged.
			params.put("cardindex", cardindex);
			params.put("content", content);
			params.put("img", img);
			params.put("merchantId", AppContext.getInstance().user.getSELFMERCHANTID());
			params.put("token", AppContext.getInstance().user.getToken());
			post(URLs.mobileNoteUp, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 订单数量
	 *
	 * @param merchantId
	 *            商家Id
	 * @param status
	 *            状态
	 */
	public static void reloadCustomerOrderCount(String merchantId, String status, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// merchantId and status both come from the caller; no session value is added.
			params.put("merchantId", merchantId);
			params.put("status", status);
			post(URLs.reloadCustomerOrderCount, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 我的消息列表
	 *
	 * @param pageIndex
	 *            页码
	 */
	public static void mobileMessageList(String pageIndex, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// The page and the session token are the only fields.
			params.put("pageIndex", pageIndex);
			params.put("token", AppContext.getInstance().user.getToken());
			post(URLs.mobileMessageList, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 我的消息详情
	 *
	 * @param id
	 *            id
	 */
	public static void mobileMessageDetail(String id, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// The message id is paired with the session token.
			params.put("id", id);
			params.put("token", AppContext.getInstance().user.getToken());
			post(URLs.mobileMessageDetail, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 积分商城投入规则
	 *
	 */
	public static void showScorePointsMallRule(AsyncHttpResponseHandler handler) {
		try {
			// Uses the two-argument post, so no form is sent and the catch guards only the post
			// call itself.
			post(URLs.showScorePointsMallRule, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取积分兑换记录列表
	 *
	 * @param pageIndex
	 *            页码
	 */
	public static void queryExchangeRecordList(String pageIndex, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// The self merchant id fills merchantID next to the page.
			params.put("merchantID", AppContext.getInstance().user.getSELFMERCHANTID());
			params.put("pageIndex", pageIndex);
			post(URLs.queryExchangeRecordList, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 积分记录
	 *
	 * @param pageIndex
	 *            页码
	 */
	public static void queryInScoreRecord(String pageIndex, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// The self merchant id fills userID, paired with the fixed userType 2 also used by
			// queryScoreRecordListForApp.
			params.put("userID", AppContext.getInstance().user.getSELFMERCHANTID());
			params.put("userType", "2");
			params.put("pageIndex", pageIndex);
			post(URLs.queryInScoreRecord, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 产品筛选
	 *
	 * @param minScore
	 *            最小积分
	 * @param maxScore
	 *            最大积分
	 * @param commodityTypeID
	 *            类型ID
	 * @param scorePriceOrder
	 *            排序 1-升序，2-降序
	 * @param pageIndex
	 *            页码
	 */
	public static void queryScoreCommodityList(String minScore, String maxScore, String commodityTypeID, String scorePriceOrder,
			String pageIndex, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// All five filters come from the caller; nothing from the session is added, so the
			// listing does not depend on the login.
			params.put("minScore", minScore);
			params.put("maxScore", maxScore);
			params.put("commodityTypeID", commodityTypeID);
			params.put("scorePriceOrder", scorePriceOrder);
			params.put("pageIndex", pageIndex);
			post(URLs.queryScoreCommodityList, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 积分商城产品兑换详情
	 *
	 * @param commodityID
	 *            产品ID
	 */
	public static void commodityExchangeInit(String commodityID, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("commodityID", commodityID);
			// The commodity id is paired with the self merchant id from the session.
			params.put("merchantID", AppContext.getInstance().user.getSELFMERCHANTID());
			post(URLs.commodityExchangeInit, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 积分兑换提交订单
	 *
	 * @param commodityID
	 *            产品ID
	 * @param principalName
	 *            负责人
	 * @param principalPhone
	 *            电话
	 * @param address
	 *            地址
	 * @param commodityNum
	 *            数量
	 */
	public static void saveCommodityExchange(String commodityID, String principalName, String principalPhone, String address,
			String commodityNum, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// commodityNum is a string, so the quantity is whatever text the caller supplies. Both
			// the self merchant id and the session user id are attached.
			params.put("commodityID", commodityID);
			params.put("merchantID", AppContext.getInstance().user.getSELFMERCHANTID());
			params.put("principalName", principalName);
			params.put("principalPhone", principalPhone);
			params.put("address", address);
			params.put("commodityNum", commodityNum);
			params.put("userID", AppContext.getInstance().user.getUsetId());
			post(URLs.saveCommodityExchange, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发现页数据展示
	 *
	 * @param pageIndex
	 *            页码
	 */
	public static void queryAppDiscover(String pageIndex, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("merchantID", AppContext.getInstance().user.getShopId());
			// The pageIndex argument travels under pageNum, next to the session shop id and token.
			params.put("pageNum", pageIndex);
			params.put("token", AppContext.getInstance().user.getToken());
			post(URLs.queryAppDiscover, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 调课时，模糊查询
	 *
	 * @param key
	 *            姓名
	 */
	public static void selectScheduler(String key, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// The search text goes under str, together with the session user id as recommendId and
			// the session token.
			params.put("str", key);
			params.put("recommendId", AppContext.getInstance().user.getUsetId());
			params.put("token", AppContext.getInstance().user.getToken());
			post(URLs.selectScheduler, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分享
	 */
	public static void shareAddScoreToMerchantForApp(AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// Only the self merchant id is sent.
			params.put("merchantID", AppContext.getInstance().user.getSELFMERCHANTID());
			post(URLs.shareAddScoreToMerchantForApp, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得topin
	 *
	 * @param loginName
	 *            登入名
	 * @param password
	 *            密码
	 */
	public static void getMerchantListByPhone(String loginName, String password, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// Only the login name and password are sent, and nothing is read from AppContext, so
			// this helper works before any session exists.
			params.put("loginName", loginName);
			params.put("password", password);
			post(URLs.getMerchantListByPhone, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登入
	 *
	 * @param loginName
	 *            用户名
	 * @param password
	 *            密码
	 */
	public static void getLoginListByPhone(String loginName, String password, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// Builds the same two fields as getMerchantListByPhone.
			params.put("loginName", loginName);
			params.put("password", password);
			// Posts to the same URLs.getMerchantListByPhone path as the helper above, so its
			// handler receives that endpoint's reply.
			post(URLs.getMerchantListByPhone, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过手机获得验证码
	 *
	 * @param phone
	 *            手机号
	 */
	public static void getByPhoneAuthCode(String phone, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// The phone goes under telphone as spelled.
			params.put("telphone", phone);
			post(URLs.getByPhoneAuthCode, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过手机获得验证码
	 *
	 * @param phone
	 *            手机号
	 */
	public static void getByShopAuthCode(String phone, String id, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// Adds the caller's id to the same telphone field used by getByPhoneAuthCode.
			params.put("telphone", phone);
			params.put("id", id);
			post(URLs.getByShopAuthCode, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 注册时获得验证码
	 *
	 * @param phone
	 *            手机号
	 */
	public static void getStoreAuthCode(String phone, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// The phone is sent as tel here, but as telphone in the two code helpers above.
			params.put("tel", phone);
			post(URLs.getStoreAuthCode, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 改变密码
	 *
	 * @param id
	 *            验证码
	 * @param phone
	 *            手机号
	 * @param password
	 *            密码
	 * @param authCode
	 *            填写的验证码
	 */
	public static void getNewPasswod(String id, String phone, String password, String authCode, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// The new password goes under newpsw and the entered code under vcode. The id argument
			// is sent under id.
			params.put("telphone", phone);
			params.put("id", id);
			params.put("newpsw", password);
			params.put("vcode", authCode);
			post(URLs.getNewPassword, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回注册验证的hashcode
	 *
	 * @param fullName
	 *            负责人
	 * @param telphone
	 *            负责人手机号
	 * @param authCode
	 *            验证码
	 * @param passWord
	 *            密码
	 * @param referrer
	 *            推荐人
	 * @param name
	 *            负责人
	 * @param area_1
	 *            省
	 * @param area_2
	 *            市
	 * @param area_3
	 *            区
	 * @param address
	 *            地址
	 * @param merchantType
	 *            SH商户 sh工作人员
	 * @param bedNumber
	 *            床位数
	 * @param mainBusinessIDs
	 *            主营品牌
	 * @param referenceMobile
	 *            推荐手机号
	 */
	public static void getstore(String fullName, String telphone, String authCode, String passWord, String referrer, String name,
			String area_1, String area_2, String area_3, String merchantType, String mainBusinessIDs, String bedNumber, String address,
			String referenceMobile, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// telphone is sent as principalPhone, authCode as vcode and passWord as password.
			// fullName keeps its own key.
			params.put("fullName", fullName);
			params.put("principalPhone", telphone);
			params.put("vcode", authCode);
			params.put("password", passWord);
			params.put("referrer", referrer);

			params.put("principalPhone", telphone);
			params.put("vcode", authCode);
			params.put("password", passWord);
			params.put("referrer", referrer);

			// name and fullName are separate fields. Callers must follow the signature order, in
			// which merchantType, mainBusinessIDs, bedNumber and address come after area_3 in that
			// sequence.
			params.put("name", name);
			params.put("area_1", area_1);
			params.put("area_2", area_2);
			params.put("area_3", area_3);
			params.put("address", address);
			params.put("merchantType", merchantType);
			params.put("bedNumber", bedNumber);
			params.put("mainBusinessIDs", mainBusinessIDs);
			// referenceMobile is the last positional argument before the handler.
			params.put("referenceMobile", referenceMobile);

			post(URLs.getStore, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 第一次注册验证是否完成注册
	 *
	 * @param phone
	 *            手机号
	 * @param vcode
	 *            验证码
	 * @param createTime
	 *            获得验证码时间戳
	 * @param validateCode
	 *            hashcode
	 * @param telephone
	 *            手机
	 */
	public static void getNextStore(String phone, String vcode, String createTime, String validateCode, String telephone,
			AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// phone goes under tel and telephone under telephone, so both numbers are sent.
			// createTime and validateCode are passed on exactly as the caller holds them.
			params.put("tel", phone);
			params.put("vcode", vcode);
			params.put("createTime", createTime);
			params.put("validateCode", validateCode);
			params.put("telephone", telephone);
			post(URLs.getStoreNext, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 *
	 * @param userID
	 *            幸福家ID
	 * @param isAdmin
	 *            是否是Admin
	 * @param merchantType
	 *            商家类型
	 * @param merchantID
	 *            商家
	 * @param merchantId
	 *            商家
	 */
	public static void getCustomerDataCount(String userID, String isAdmin, String merchantType, String merchantID, String merchantId,
			AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// merchantID and merchantId are distinct keys, because form field names are
			// case-sensitive, so both caller values are sent.
			params.put("userID", userID);
			params.put("isAdmin", isAdmin);
			params.put("merchantType", merchantType);
			params.put("merchantID", merchantID);
			params.put("merchantId", merchantId);
			// Logs the whole parameter string at error level under the tag dbg, unlike post, which
			// logs only the path.
			Log.e("dbg", "params=" + params.toString());

			post(URLs.getCustomerDataCount, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询商家技师列表
	 *
	 * @param merchantId
	 *            商家ID
	 * @param pageIndex
	 *            页码
	 */
	public static void getQueryTechnicianList(String merchantId, String pageIndex, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// The merchant id key carries the paramMap. prefix, while the page key does not. The
			// form goes to URLs.getQueryTechnician1.
			params.put("paramMap.merchantId", merchantId);
			params.put("pageIndex", pageIndex);
			post(URLs.getQueryTechnician1, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下单项目
	 *
	 * @param typekey
	 *            价格参数名
	 * @param merchantId
	 *            商家
	 * @param pageIndex
	 *            页面
	 * @param beautyType
	 *            美容类型
	 * @param currentPrice
	 *            价格
	 * @param minPrice
	 *            最小金额
	 * @param maxPrice
	 *            最大金额
	 * @param solveSchemes
	 *            套餐串
	 */
	public static void getAddOrderProjectList(String typekey, String merchantId, String pageIndex, String beautyType,
			String currentPrice, String minPrice, String maxPrice, String solveSchemes, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("merchantId", merchantId);
			params.put("pageIndex", pageIndex);
			// The beautyType argument is sent under the key beautType, spelled as written here.
			params.put("beautType", beautyType);
			// typekey chooses this field's name at run time. With typekey price and currentPrice
			// 100, the form gets price=100. If typekey is minPrice, the next put overwrites that
			// value with the caller's minPrice.
			params.put(typekey, currentPrice);
			params.put("minPrice", minPrice);
			params.put("maxPrice", maxPrice);
			params.put("solveSchemes", solveSchemes);
			post(URLs.getAddOrderProjectList, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param beautyType
	 *            美容ID
	 * @param handler
	 *            回调
	 */
	public static void getAddOrderQueryProjectCFGListSelect(String beautyType, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// The beauty type is the only field.
			params.put("beautyType", beautyType);
			post(URLs.getAddOrderQueryProjectCFGListSelect, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 改单
	 *
	 * @param customerId
	 *            顾客id
	 * @param merchantId
	 *            商家
	 * @param pageIndex
	 *            页码
	 */
	public static void queryCustomerFk(String customerId, String merchantId, String pageIndex, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			// All three values come from the caller; no session data is added.
			params.put("customerId", customerId);
			params.put("merchantId", merchantId);
			params.put("pageIndex", pageIndex);
			post(URLs.queryCustomerFk, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 查询所有顾客
	 *
	 * @param pageIndex
	 *            页面
	 * @param userID
	 *            幸福家ID
	 * @param sOrder
	 *            排序方式 2升序1降序
	 * @param sName
	 *            姓名
	 * @param sBirthday
	 *            生日
	 * @param sNote
	 *            备注
	 * @param handler
	 *            回调
	 */
	public static void queryCustomerManagerListNewForApp(String pageIndex, String userID, String sOrder, String sName, String sBirthday,
			String sNote, String sMerchantId, AsyncHttpResponseHandler handler) {
		try {
			RequestParams params = new RequestParams();
			params.put("pageIndex", pageIndex);
			params.put("userID", userID);
			// Role fields come from the session: isAdmin from getADMIN and merchantType from
			// getMerchantType_admin. queryCustomerArchivesListForApp uses getMerchantType instead.
			params.put("isAdmin", AppContext.getInstance().user.getADMIN());
			params.put("merchantType", AppContext.getInstance().user.getMerchantType_admin());
			params.put("merchantID", AppContext.getInstance().user.getSELFMERCHANTID());
			params.put("sOrder", sOrder);
			params.put("sName", sName);
			params.put("sBirthday", sBirthday);
			params.put("sNote", sNote);
			// sMerchantId is a caller filter sent next to the session's merchantID, so the two
			// values can differ.
			params.put("sMerchantId", sMerchantId);
			post(URLs.queryCustomerManagerListNewForApp, params, handler);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
