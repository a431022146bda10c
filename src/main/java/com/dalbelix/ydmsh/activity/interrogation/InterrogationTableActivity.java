/*
 * Shows the questionnaire for one beauty type: a horizontal list of body parts on top, a
 * horizontal list of the other beauty types below, and a submit button. The table comes from the
 * server when loginUserType is 0, and previously chosen symptom ids are merged into it. Otherwise
 * it comes from a fixed local table. tableMap indexes the types by id. idMap keeps, per type id,
 * the IDMap selections read back from the top adapter. Switching type or submitting calls saveData
 * first, so the adapter's state is stored under the current beautyTypeID before it changes. Submit
 * sends idMap as JSON to BeautifulProgramActivity.
 */
package com.dalbelix.ydmsh.activity.interrogation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbelix.ydmsh.AppContext;
import com.dalbelix.ydmsh.R;
import com.dalbelix.ydmsh.activity.BaseActivity;
import com.dalbelix.ydmsh.activity.BeautifulProgramActivity;
import com.dalbelix.ydmsh.activity.adapter.InterrogationTableBottomListAdapter;
import com.dalbelix.ydmsh.activity.adapter.InterrogationTableTopListAdapter;
import com.dalbelix.ydmsh.bean.InterrogationTable;
import com.dalbelix.ydmsh.http.CustomResponseHandler;
import com.dalbelix.ydmsh.http.RequstClient;
import com.dalbelix.ydmsh.wight.HorizontialListView;
import com.dalbelix.ydmsh.wight.MyListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 问诊表
 */
public class InterrogationTableActivity extends BaseActivity {

    /****************
     * 自己的头部
     *******************/
    private LinearLayout left_back, right_home;
    /**
     * Title text, set to the name of whichever beauty type is currently shown.
     */
    private TextView ab_title;

    /**
     * top_list shows the body parts of the current type; bottom_list shows every other type, so
     * the user can switch.
     */
    HorizontialListView top_list, bottom_list;
    /**
     * Free-text field shown only when the current type has body parts.
     */
    EditText content;
    // 顶部（身体部位。。。。。）适配器
    InterrogationTableTopListAdapter topAdapter;
    // 底部（美容，美体，。。。。）适配器
    InterrogationTableBottomListAdapter bottomAdapter;

    /**
     * List view passed into the top adapter together with the text field.
     */
    MyListView listview;
    // 美容项中有无病例
    TextView text1, text2;
    // 提交需求
    private Button bottom_submit;
    /**
     * Whole questionnaire, either parsed from the server response or built by initLocalDatas.
     */
    InterrogationTable table;
    /**
     * Beauty types keyed by id; LinkedHashMap keeps them in the order the table lists them.
     */
    HashMap<String, InterrogationTable.TableBeautyType> tableMap = new LinkedHashMap();
    /**
     * Selections per beauty type id; the server's symptomIds JSON has this shape, and submit
     * serializes it back to the same shape, e.g.
     * {"1":[{"bodyPartId":"11","symptomIds":"1111,1113","content":"..."}]}.
     */
    HashMap<String, ArrayList<IDMap>> idMap = new LinkedHashMap();
    /**
     * beautyTypeID must match an id in tableMap, because every lookup below dereferences
     * tableMap.get(beautyTypeID) directly.
     */
    String beautyTypeID, customerID;

    /**
     * Same list as table.beautyTypes, kept for rebuilding the bottom list.
     */
    ArrayList<InterrogationTable.TableBeautyType> beautyTypes;

    /**
     * One body part's selection: symptomIds is a comma-separated id string and content is the free
     * text; Gson fills these fields by name.
     */
    public class IDMap {
        public String bodyPartId;
        public String symptomIds;
        public String content;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three init steps run in order: views first, because both data paths write into the
        // adapters and text views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interrogation_table);
        initViews();
        initData();
        initListener();
    }

    /**
     * Looks up the views and attaches the two adapters; the content list and text field must be
     * found before the top adapter is built with them.
     */
    private void initViews() {

        left_back = (LinearLayout) findViewById(R.id.left_back);
        right_home = (LinearLayout) findViewById(R.id.right_home);
        ab_title = (TextView) findViewById(R.id.ab_title);

        listview = (MyListView) findViewById(R.id.content_list);

        content = (EditText) findViewById(R.id.content);

        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        bottom_submit = (Button) findViewById(R.id.bottom_submit);

        // 顶部（身体部位。。。。。）
        top_list = (HorizontialListView) findViewById(R.id.top_list);
        topAdapter = new InterrogationTableTopListAdapter(this, listview, content);
        top_list.setAdapter(topAdapter);

        // 底部（美容，美体。。。。。。）
        bottom_list = (HorizontialListView) findViewById(R.id.bottom_list);
        bottomAdapter = new InterrogationTableBottomListAdapter(this);
        bottom_list.setAdapter(bottomAdapter);

    }

    /**
     * Reads the two intent extras, then loads the table from the server or from the local data
     * depending on loginUserType.
     */
    private void initData() {
        beautyTypeID = getIntent().getStringExtra("beautyTypeID");
        customerID = getIntent().getStringExtra("customerID");

        // loginUserType 0 takes the network path; any other value uses the fixed local table.
        if (AppContext.getInstance().loginUserType == 0) {
            getInterrogationTable();
        } else {
            initLocalDatas();
        }
    }

    /**
     * Requests the table for customerID. On status "100" it merges saved selections into the table
     * and then fills the screen exactly as initLocalDatas does. On any other status it shows the
     * server's msg.
     */
    private void getInterrogationTable() {
        RequstClient.initDiagnoseSymptoms(customerID, new CustomResponseHandler(this, true) {

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                try {
                    JSONObject obj = new JSONObject(content);
                    String status = obj.getString("status");
                    String msg;
                    if (status.equals("100")) {
                        // The has() check comes first because getString throws when the key is
                        // missing; an empty string also skips the merge.
                        if (obj.has("symptomIds") && obj.getString("symptomIds") != null && obj.getString("symptomIds").length() > 0) {
                            // Parses the nested symptomIds string, not the whole response, into
                            // the idMap shape; any entries found are added to the field.
                            HashMap<String, ArrayList<IDMap>> idmap = new Gson().fromJson(obj.getString("symptomIds"), new TypeToken<HashMap<String, ArrayList<InterrogationTableActivity.IDMap>>>() {
                            }.getType());
                            if (idmap != null && idmap.size() > 0) {
                                idMap.putAll(idmap);
                            }
                        }
                        // The same response body is parsed a second time as the full table.
                        table = new Gson().fromJson(content, InterrogationTable.class);
                        if (table != null && table.beautyTypes != null) {
                            // For each type, it indexes the type by id and, if saved selections
                            // exist for it, copies them onto its body parts.
                            for (int i = 0; i < table.beautyTypes.size(); i++) {
                                tableMap.put(table.beautyTypes.get(i).id, table.beautyTypes.get(i));
                                if (idMap.get(table.beautyTypes.get(i).id) != null && tableMap.get(table.beautyTypes.get(i).id).bodyPartCfg != null) {
                                    ArrayList<InterrogationTable.bodyPart> bodyPartList = tableMap.get(table.beautyTypes.get(i).id).bodyPartCfg;
                                    ArrayList<IDMap> idList = idMap.get(table.beautyTypes.get(i).id);
                                    // Re-keys this type's selections by bodyPartId; if a part id
                                    // repeats, the later entry wins.
                                    HashMap<String, IDMap> idMap2 = new HashMap<String, IDMap>();
                                    for (int j = 0; j < idList.size(); j++) {
                                        idMap2.put(idList.get(j).bodyPartId, idList.get(j));
                                    }
                                    for (int j = 0; j < bodyPartList.size(); j++) {
                                        InterrogationTable.bodyPart body = bodyPartList.get(j);
                                        // 身体部位id
                                        if (idMap2.containsKey(body.id)) {
                                            body.content = idMap2.get(body.id).content;
                                            // 症状id
                                            if (idMap2.get(body.id).symptomIds.length() > 0) {
                                                if (body.symptomTypeCfg != null && body.symptomTypeCfg.size() > 0) {
                                                    List<String> idList2 = Arrays.asList(idMap2.get(body.id).symptomIds.split(","));
                                                    ArrayList<InterrogationTable.symptomType> symptomTypeList = body.symptomTypeCfg;
                                                    for (int k = 0; k < symptomTypeList.size(); k++) {
                                                        if (symptomTypeList.get(k).symptomCfg != null && symptomTypeList.get(k).symptomCfg.size() > 0) {
                                                            for (int m = 0; m < symptomTypeList.get(k).symptomCfg.size(); m++) {
                                                                // Matching is exact string equality against the
                                                                // comma-split ids, so ids with spaces around the
                                                                // commas would not match.
                                                                if (idList2.contains(symptomTypeList.get(k).symptomCfg.get(m).id)) {
                                                                    symptomTypeList.get(k).symptomCfg.get(m).status = 0;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Shows the body parts of the type that was passed in the intent.
                            topAdapter.setData(tableMap.get(beautyTypeID).bodyPartCfg);
                            if (tableMap.get(beautyTypeID).bodyPartCfg != null && tableMap.get(beautyTypeID).bodyPartCfg.size() > 0) {
                                // 如果该项下面有标签
                                text2.setVisibility(View.VISIBLE);
                                // Qualified with the activity because the onSuccess parameter
                                // named content hides the EditText field here.
                                InterrogationTableActivity.this.content.setVisibility(View.VISIBLE);
                                text1.setVisibility(View.GONE);
                            } else {
                                // 如果该项下面没有标签
                                text2.setVisibility(View.GONE);
                                InterrogationTableActivity.this.content.setVisibility(View.GONE);
                                text1.setVisibility(View.VISIBLE);
                            }
                            // The title comes from the table's name for the type, not from the
                            // intent.
                            ab_title.setText(tableMap.get(beautyTypeID).name);
                            beautyTypes = table.beautyTypes;
                            // The bottom list is built only after beautyTypes is assigned, since
                            // setBottomData iterates it.
                            setBottomData(beautyTypeID);
                        }
                    } else {
                        // Any status other than "100" shows the server's msg text in a long toast.
                        msg = obj.getString("msg");
                        Toast.makeText(InterrogationTableActivity.this.mContext, msg, Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }


    /**
     * Builds a fixed table of five types with ids "1" to "5". Only type "1" has body parts: three
     * of them, and only the first has a symptom group with six symptoms, all at status 1. It then
     * runs the same display steps as the network path.
     */
    private void initLocalDatas() {
        // 问诊美容
        table = new InterrogationTable();
        table.beautyTypes = new ArrayList<InterrogationTable.TableBeautyType>();

        InterrogationTable.TableBeautyType type1 = table.new TableBeautyType();
        type1.id = "1";
        type1.name = "美容";
        type1.bodyPartCfg = new ArrayList<InterrogationTable.bodyPart>();

        InterrogationTable.bodyPart bodyPart1 = table.new bodyPart();
        bodyPart1.id = "11";
        bodyPart1.partName = "面部问题";
        bodyPart1.symptomTypeCfg = new ArrayList<InterrogationTable.symptomType>();

        InterrogationTable.symptomType symptomType1 = table.new symptomType();
        symptomType1.id = "111";
        symptomType1.typeName = "中性皮肤";
        symptomType1.symptomCfg = new ArrayList<InterrogationTable.symptoms>();

        InterrogationTable.symptoms symptoms1 = table.new symptoms();
        symptoms1.id = "1111";
        symptoms1.content2 = "光滑";
        symptoms1.status = 1;
        symptomType1.symptomCfg.add(symptoms1);

        InterrogationTable.symptoms symptoms2 = table.new symptoms();
        symptoms2.id = "1112";
        symptoms2.content2 = "柔嫩";
        symptoms2.status = 1;
        symptomType1.symptomCfg.add(symptoms2);

        InterrogationTable.symptoms symptoms3 = table.new symptoms();
        symptoms3.id = "1113";
        symptoms3.content2 = "光泽";
        symptoms3.status = 1;
        symptomType1.symptomCfg.add(symptoms3);

        InterrogationTable.symptoms symptoms4 = table.new symptoms();
        symptoms4.id = "1114";
        symptoms4.content2 = "幼细";
        symptoms4.status = 1;
        symptomType1.symptomCfg.add(symptoms4);

        InterrogationTable.symptoms symptoms5 = table.new symptoms();
        symptoms5.id = "1115";
        symptoms5.content2 = "肤色均匀";
        symptoms5.status = 1;
        symptomType1.symptomCfg.add(symptoms5);

        InterrogationTable.symptoms symptoms6 = table.new symptoms();
        symptoms6.id = "1116";
        symptoms6.content2 = "水油平衡";
        symptoms6.status = 1;
        symptomType1.symptomCfg.add(symptoms6);

        bodyPart1.symptomTypeCfg.add(symptomType1);
        type1.bodyPartCfg.add(bodyPart1);

        InterrogationTable.bodyPart bodyPart2 = table.new bodyPart();
        bodyPart2.id = "12";
        bodyPart2.partName = "眼部问题";
        bodyPart2.symptomTypeCfg = new ArrayList<InterrogationTable.symptomType>();
        type1.bodyPartCfg.add(bodyPart2);

        InterrogationTable.bodyPart bodyPart3 = table.new bodyPart();
        bodyPart3.id = "13";
        bodyPart3.partName = "颈部问题";
        bodyPart3.symptomTypeCfg = new ArrayList<InterrogationTable.symptomType>();
        type1.bodyPartCfg.add(bodyPart3);

        table.beautyTypes.add(type1);

        InterrogationTable.TableBeautyType type2 = table.new TableBeautyType();
        type2.id = "2";
        type2.name = "美体";
        type2.bodyPartCfg = new ArrayList<InterrogationTable.bodyPart>();
        table.beautyTypes.add(type2);

        InterrogationTable.TableBeautyType type3 = table.new TableBeautyType();
        type3.id = "3";
        type3.name = "SPA";
        type3.bodyPartCfg = new ArrayList<InterrogationTable.bodyPart>();
        table.beautyTypes.add(type3);

        InterrogationTable.TableBeautyType type4 = table.new TableBeautyType();
        type4.id = "4";
        type4.name = "美妆";
        type4.bodyPartCfg = new ArrayList<InterrogationTable.bodyPart>();
        table.beautyTypes.add(type4);

        InterrogationTable.TableBeautyType type5 = table.new TableBeautyType();
        type5.id = "5";
        type5.name = "美发";
        type5.bodyPartCfg = new ArrayList<InterrogationTable.bodyPart>();
        table.beautyTypes.add(type5);

        // Indexing by id is what later lets the intent's beautyTypeID and bottom-list taps find a
        // type.
        for (int i = 0; i < table.beautyTypes.size(); i++) {
            tableMap.put(table.beautyTypes.get(i).id, table.beautyTypes.get(i));
        }

        topAdapter.setData(tableMap.get(beautyTypeID).bodyPartCfg);
        if (tableMap.get(beautyTypeID).bodyPartCfg != null && tableMap.get(beautyTypeID).bodyPartCfg.size() > 0) {
            // 如果该项下面有标签
            text2.setVisibility(View.VISIBLE);
            content.setVisibility(View.VISIBLE);
            text1.setVisibility(View.GONE);
        } else {
            // 如果该项下面没有标签
            text2.setVisibility(View.GONE);
            content.setVisibility(View.GONE);
            text1.setVisibility(View.VISIBLE);
        }
        ab_title.setText(tableMap.get(beautyTypeID).name);
        beautyTypes = table.beautyTypes;
        setBottomData(beautyTypeID);
    }

    /**
     * Rebuilds the bottom list as every type except the given id, keeping the original order; e.g.
     * with ids 1–5 and "2" current, it shows 1, 3, 4, 5.
     */
    private void setBottomData(String beautyTypeID) {
        ArrayList<InterrogationTable.TableBeautyType> list = new ArrayList<InterrogationTable.TableBeautyType>();
        for (int i = 0; i < beautyTypes.size(); i++) {
            if (!beautyTypeID.equals(beautyTypes.get(i).id)) {
                list.add(beautyTypes.get(i));
            }
        }
        bottomAdapter.setData(list);
    }

    /**
     * Writes the top adapter's state back under the current beautyTypeID: the type's body parts
     * are replaced by the adapter's list, and the idMap entry is stored, or removed when the
     * adapter's idList is empty. Callers must run this before beautyTypeID changes, or the data
     * lands under the wrong type.
     */
    private void saveData() {
        if (tableMap.get(beautyTypeID).bodyPartCfg != null) {
            tableMap.get(beautyTypeID).bodyPartCfg.clear();
            tableMap.get(beautyTypeID).bodyPartCfg.addAll(topAdapter.getData());
            if (topAdapter.idList.size() > 0) {
                idMap.put(beautyTypeID, topAdapter.idList);
            } else {
                idMap.remove(beautyTypeID);
            }
        }
    }

    private void initListener() {
        left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        right_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backHome();
            }
        });

        // Saves first so the visible type's selections are included. For loginUserType 0 it
        // requires at least one selected type and passes idMap as JSON plus customerID; other
        // users open the next screen with no extras.
        bottom_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
                if (AppContext.getInstance().loginUserType == 0) {
                    // An empty idMap means no type kept any selections, so a toast asks the user
                    // to choose symptoms instead of navigating.
                    if (idMap.size() > 0) {
                        String symptomIds = new Gson().toJson(idMap);
                        Intent intent = new Intent(InterrogationTableActivity.this, BeautifulProgramActivity.class);
                        intent.putExtra("symptomIds", symptomIds);
                        intent.putExtra("customerID", customerID);
                        startActivity(intent);
                    } else {
                        Toast.makeText(InterrogationTableActivity.this, "请选择症状问题！", Toast.LENGTH_LONG).show();
                    }
                } else {
                    startActivity(new Intent(InterrogationTableActivity.this, BeautifulProgramActivity.class));
                }
            }
        });
        // 身体部位。。。。。。。
        top_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's saveData runs before setNextData for the tapped body part, on
                // every tap.
                topAdapter.saveData();
                topAdapter.setNextData(position);
            }
        });

        // （美容，美体，。。。。）
        bottom_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Saving happens while beautyTypeID still names the old type; the id is reassigned
                // only afterwards.
                saveData();
                beautyTypeID = bottomAdapter.getItem(position).id;
                ab_title.setText(bottomAdapter.getItem(position).name);
                // Reloads the top list from tableMap, so any data saveData put there earlier for
                // this type is shown again.
                topAdapter.setData(tableMap.get(beautyTypeID).bodyPartCfg);
                if (tableMap.get(beautyTypeID).bodyPartCfg != null && tableMap.get(beautyTypeID).bodyPartCfg.size() > 0) {
                    // 如果该项下面有标签
                    text2.setVisibility(View.VISIBLE);
                    content.setVisibility(View.VISIBLE);
                    text1.setVisibility(View.GONE);
                } else {
                    // 如果该项下面没有标签
                    text2.setVisibility(View.GONE);
                    content.setVisibility(View.GONE);
                    text1.setVisibility(View.VISIBLE);
                }
                // Rebuilding the bottom list drops the newly chosen type from it and brings the
                // previous one back.
                setBottomData(beautyTypeID);
            }
        });
    }


}
