/*
 * Holds the base addresses and the relative endpoint file names that requests are built from. The
 * base addresses end in a slash, so base plus a name such as mobileLogin.do forms one path. Every
 * field is public static and not final, so any code can reassign one, for example to point
 * SERVER_URL elsewhere, and later reads see the new value. Field names and values do not always
 * match: LOGIN maps to mobileLogin.do and getMerchantAllEventType to
 * getNewMerchantAllEventType.do. When tracing a server call, search by the string value rather
 * than by the field name.
 */
package com.dalbelix.ydmsh.http;

/**
 * URL管理接口
 * 
 */
public class URLs {
	//正式服
	public static String SERVER_URL = "http://b.app.example/appweb/";
	/**
	 * A second absolute base, separate from SERVER_URL and also ending in a slash, so a relative
	 * name can be appended to it directly.
	 */
	public static String IMAGE_URL = "http://b.app.example/upload/";

	// ************************ 登录相关

	/** 登录 */
	public static String LOGIN = "mobileLogin.do";

	/** 修改密码 */
	public static String mobileModifyPassword = "mobileModifyPassword.do";

	/** 升级 */
	public static String mobileApplyUp = "mobileApplyUp.do";
	
	// ************************ 首页相关

	/** 首页头部数据 */
	public static String homepageForApp = "mobileHomeBanner.do";
	/** 首页头部统计数据刷新 */
	public static String reloadCustomerOrderCount = "reloadCustomerOrderCountNew.do";
	//************************** 门店相关
	/** 门店信息 */
	public static String SHOPINFO = "merchantStoreProveForApp.do";
	/** 分店列表 */
	public static String branchShopList = "pageQueryBranchMerchant.do";
	/** 绑定隶属门店 */
	public static String addShop = "addBranchMerchant.do";
	/** 成为分店 */
	public static String becomeBranchMerchant = "becomeBranchMerchant.do";

	// ************************** 个人中心积分相关

	/** 获取积分明细 */
	public static String queryScoreRecordListForApp = "queryScoreRecordListForApp.do";

	// ************************** 通知中心相关
	/** 通知列表 */
	public static String titleListForApp = "titleListForApp.do";
	/** 通知详情 ***/
	public static String titleDetailsForApp = "titleDetailsForApp.do";
	/** 查询资讯列表*/
	public static String mobileNewsList = "mobileNewsList.do";
	/** 查询资讯详情*/
	public static String mobileNewsDetail = "mobileNewsDetail.do";
	/** 活动详情 ***/
	public static String pageQueryMobileEventDetail = "pageQueryMobileEventDetail.do";
	/** 活动优惠券详情*/
	public static String eventCouponDetailForB = "eventCouponDetailForB.do";
	/** 查询投诉列表 **/
	public static String mobileComplaintList = "mobileComplaintList.do";
	/** 查询投诉列表详情 **/
	public static String mobileComplaintDetail = "mobileComplaintDetail.do";
	/** 投诉处理接口 **/
	public static String mobileComplaintDeal = "mobileComplaintDeal.do";
//************************** 接单下单操作相关
	/** 确认接单 **/
	public static String businessConfirmOrder = "businessConfirmOrder.do";
	/** 接单队列查询接口 **/
	public static String queryCustomerOrderNew = "queryCustomerOrderNew.do";
	/** 订单详情 */
	public static String ORDERDETAIL = "lookCustomerOrder.do";
	/** 修改预约  */
	public static String lookCustomerOrderNew = "lookCustomerOrderNew.do";
	/**
	 * Has no doc comment of its own and sits among the order-editing names. The field says
	 * modifyOrderInfo but the endpoint is modifyOrder.do, so searching for the field name will not
	 * find the server path.
	 */
	public static String modifyOrderInfo = "modifyOrder.do";
	/**查询占床时间**/
	public static String queryBedOccupyDetail = "queryBedOccupyDetail.do";
	/** 取消预约 */
	public static String CANCELORDER = "businessCancelOrder.do";
	/** 服务完毕 */
	public static String ONLINEOFFIREORDER = "finishOrder.do";
	/** 查询项目的评论列表 */
	public static String queryProjectComment = "queryProjectComment.do";
	/** 查询预约列表 */
	public static String getCustomerOrderList = "getCustomerOrderList.do";
	
	/** 核销 */
	public static String VERIFICATION = "checkOrder.do";
	/** 自助下单初始化接口 **/
	public static String buyCustomerOrderByMerchantInit = "buyCustomerOrderByMerchantInit.do"; 
	/** 添加顾客预约初始化 **/
	public static String addOrderByMerchantInit = "addOrderByMerchantInit.do"; 
	/** 自助下单接口 **/
	public static String buyCustomerOrderByMerchant = "buyCustomerOrderByMerchant.do";
	/**验证客户是否存在  **/
	public static String checkUser = "checkUser.do";
	/** 查询当前时间或昨日的预约订单*/
	public static String confirmOrder = "confirmOrder.do";
	/**
	 * Has no doc comment and is a distinct endpoint from confirmOrder. The two values differ only
	 * by the New suffix, so changing one leaves the other untouched.
	 */
	public static String confirmOrderNew = "confirmOrderNew.do";
	//************************** 项目相关
	/*** 查询项目分类列表  **/
	public static String queryProjectCategoryListForApp = "queryProjectCategoryListForApp.do";
	/** 首页头部数据 ***/
	public static String merchantHomeHeadForApp = "merchantHomeHeadForApp.do"; 
	/**首页热销项目和营销活动**/
	public static String merchantHomeComponentForApp = "merchantHomeComponentForApp.do";
	
	/**首页项目评论**/
	public static String merchantHomeCommentForApp = "merchantHomeCommentForApp.do";
	/**首页热销项目和营销活动**/
	public static String merchantHomeComponentForB = "merchantHomeComponentForB.do";
	/** 查询项目美丽标准 ***/
	public static String qryBeautyStandard = "qryBeautyStandard.do";
	/** 查询项目美丽标准 ***/
	public static String queryBeautyStandards = "queryBeautyStandards.do";
	/** 查询项目美丽标准 ***/
	public static String queryBeautyStandardDescs = "queryBeautyStandardDescs.do";
	
	/** 查询项目美丽标准 ***/
	public static String queryBeautyStandardProject = "queryBeautyStandardProject.do";
	/** 查询项目美丽标准介绍和筛选的项目 ***/
	public static String lookBeautyStandardDesc = "lookBeautyStandardDesc.do";
	/**获取供应商**/
	public static String getSupplierByProjectId = "getSupplierByProjectId.do";
	/**查询热销推荐**/
	public static String queryRecommondProject = "queryRecommondProject.do";
	/**标准相关搜索**/
	public static String qryBeautyStandardDescsByKeyword = "qryBeautyStandardDescsByKeyword.do";
	/**项目详情**/
	public static String projectDetailForApp = "projectDetailForApp.do";
	/**项目评论列表**/
	public static String listProjectCommentByProjectIdForApp = "listProjectCommentByProjectIdForApp.do";
	
	/** 根据职业、性别、年龄 查询问题列表 **/
	public static String QUERYDIAGNOSEBEAUTYTYPE = "queryDiagnoseBeautyType.do";
	/** 检查用户代码是否重复 **/
	public static String CHECKOFFLINEUSER = "checkOfflineUser.do";
	/**
	 * Has no doc comment; the one above it describes CHECKOFFLINEUSER. The two differ only in
	 * Online versus Offline, in both the field name and the value.
	 */
	public static String CHECKONLINEUSER = "checkOnlineUser.do";
	/** 提交用户信息 **/
	public static String SUBMITUSERMSG = "submitUserMsg.do";
	/** 提交用户及修改信息 **/
	public static String SUBMITUSERMSGAdd = "submitUserMsgAdd.do";
	/**
	 * Has no doc comment. Like most upper-case fields in this block, its name is the endpoint name
	 * upper-cased without the .do suffix. PROJECTFOLLOW and SUBMITUSERMSGAdd break that pattern,
	 * so check the value rather than relying on the name.
	 */
	public static String INITDIAGNOSESYMPTOMS = "initDiagnoseSymptoms.do";
	/** 查询客户档案列表 **/
	public static String QUERYCUSTOMERARCHIVESLISTFORAPP = "queryCustomerArchivesListForApp.do";
	/** 客户档案详情 **/
	public static String CUSTOMERARCHIVESINFOFORAPP = "customerArchivesInfoForApp.do";
	/** 项目跟进明细列表 **/
	public static String PROJECTFOLLOW = "getNoteListDetail.do";
	/** 发送祝福信息 **/
	public static String SENDBLESS = "addMessageNotice.do";
	/** 收取祝福信息 **/
	public static String GETBLESS = "getMessageNoticegById.do";
	/** 查询客户方案列表 **/
	public static String QUERYDIAGNOSISREPORTLISTBYCUSTOMERIDFORAPP = "queryDiagnosisReportListByCustomerIdForApp.do";
	/** 删除方案 **/
	public static String DELETEDIAGNOSISREPORTFORAPP = "deleteDiagnosisReportForApp.do";
	/** 保存方案 **/
	public static String ADDDIAGNOSISREPORTFORAPP = "addDiagnosisReportForApp.do";
	/** 查询客户诊断历史列表 **/
	public static String QUERYDIAGNOSISHISTORYLISTBYCUSTOMERIDFORAPP = "queryDiagnosisHistoryListByCustomerIdForApp.do";
	/** 查询消耗项目及其次数列表 **/
	public static String LISTPROJECTDONEBYCUSTOMERIDFORAPP = "listProjectDoneByCustomerIDForApp.do";
	/** 保存修改客户消耗项目  **/
	public static String PROJECTDONEBYIDFORAPP = "projectDoneByIdForApp.do";
	/** 查询订单消耗项目 **/
	public static String PROJECTORDERDETAILFORAPP = "projectOrderDetailForApp.do";
	/** 获取方案消耗项目 **/
	public static String calculateSolveScheme = "calculateSolveScheme.do";
	/** 查询方案类别项目列表  **/
	public static String queryProjectBySolveScheme = "queryProjectBySolveScheme.do";
	/** 根据美容记录编号查询美容记录详情  **/
	public static String getBeautyRecordInfoByIdForApp = "getBeautyRecordInfoByIdForApp.do";
	/** 根据客户编号查询美容记录列表  **/
	public static String getBeautyRecordInfoByCustomerIdForApp = "getBeautyRecordInfoByCustomerIdForApp.do";
	/** 查询项目可选的美容师列表  **/
	public static String listProjectRecommendBeautyForApp = "listProjectRecommendBeautyForApp.do";
	/** 查询其他门店 */
	public static String queryOtherBranchMerchant = "queryOtherBranchMerchant.do";
	/** 查询隶属门店 */
	public static String queryBranchMerchantDetail = "queryBranchMerchantDetail.do";
	/** 门店购物车列表 **/
	public static String listMerchantMobileCartForApp = "listMerchantMobileCartForApp.do";
	// ************************** 圈子相关

	/** 投诉发送 */
	public static String mobileComplaintUp = "mobileComplaintUp.do";
	/** 版本信息获取 */
	public static String mobileVersionCheck = "mobileVersionCheck.do";
	/** 图片上传 */
	public static String mobileImageUpload = "mobileImageUpload.do";
	/** 圈子列表 */
	public static String mobileNoteList = "mobileNoteList.do";
	/** 成卡列表 */
	public static String queryOneCardList = "queryOneCardList.do";
	/** 圈子详情 */
	public static String mobileNoteDetail = "mobileNoteDetail.do";
	/** 圈子回复 */
	public static String mobileNoteUp = "mobileNoteUp.do";
	
	/** 查询活动优惠券 **/
	public static String queryEventCouAtAllForB = "queryEventCouAtAllForB.do";
	/** 查询活动首页信息 ***/
	public static String getMerchantAllEventType = "getNewMerchantAllEventType.do";
	/** 查询活动列表 **/
	public static String pageQueryMobileEvent = "pageQueryNewMobileEvent.do";
	/** 消息通知列表 */
	public static String mobileMessageList = "mobileMessageList.do";
	
	/** 消息通知详情 */
	public static String mobileMessageDetail = "mobileMessageDetail.do";
	/** 展示积分商城规则说明 */
	public static String showScorePointsMallRule = "showScorePointsMallRuleForApp.do";
	/** 展示积分兑换订单列表 */
	public static String queryExchangeRecordList = "queryExchangeRecordListForApp.do";
	/** 查询积分流入明细列表 */
	public static String queryInScoreRecord = "queryInScoreRecordForApp.do";
	/** 查询积分商品详情列表 */
	public static String queryScoreCommodityList = "queryScoreCommodityListForApp.do";
	/** 查询积分兑换信息 */
	public static String commodityExchangeInit = "commodityExchangeInitForApp.do";
	/** 保存积分兑换订单 */
	public static String saveCommodityExchange = "saveCommodityExchangeForApp.do";
	// ***********************发现相关
	
	public static String queryAppDiscover = "queryAppDiscover.do";

	// **************************登录分享
	
	public static String selectScheduler = "selectScheduler.do";
	/** 登录分享加积分 */
	public static String shareAddScoreToMerchantForApp = "shareAddScoreToMerchantForApp.do";
	/** 通过手机号查商家列表 */
	public static String getMerchantListByPhone = "getMerchantListByPhone.do";
	/** 获取手机验证码 */
	public static String getByPhoneAuthCode = "mobileGetValidateCode.do";
	/** 获取手机验证码 */
	public static String getByShopAuthCode = "mobileGetValidateCodeMore.do";
	/** 获取门店验证码 */
	public static String getStoreAuthCode = "mobileGetValidateCodeForReg.do";
	/** 设置新密码 */
	public static String getNewPassword = "mobileCreatePassword.do";
	/** 加盟门店 */
	public static String getStore = "mobileMerchantReg.do";
	/** 加盟门店申请 */
	public static String getStoreNext = "mobileCheckValidateCodeForReg.do";
	
	//****************************添加预约
	/** 获取美容师作为一级筛选项 */
	public static String getQueryTechnician1 = "queryTechnician1.do";
	/** 已选择项目列表 */
	public static String getAddOrderProjectList = "addOrderProjectList.do";
	/** 获取门店消耗方案列表 */
	public static String getAddOrderQueryProjectCFGListSelect = "addOrderQueryProjectCFGListSelect.do";
	/** 查询客户方案 */
	public static String queryCustomerFk = "queryCustomerFkListByMerchantIdForApp.do";
	/** 查询预约模块下的客户按排列 */
	public static String queryCustomerManagerListNewForApp = "queryCustomerManagerListNewForApp.do";
	/** 查询客户总数、消息、消费记录、方案、照片异动的统计接口 */
	public static String getCustomerDataCount = "reloadCustomerDataCount.do";
	
}
