/*
 * Answers what to call a relative reached through a chain of family steps, then shows and speaks
 * the result. Each relation tap in onClick appends a step code to mChainSearchList and its label
 * to mChainTextList, and showFormulaText draws the chain. equal clears listJsonResult and lets
 * searchRelationShip follow the codes through mJsonObject from the entry "自己", collecting the
 * entries reached. showResult joins their value names and revert joins their revert names, so
 * revert answers for the last equal. mJsonObject is read from a bundled asset before a remote copy
 * is requested, and every announcement passes through speak, which the voice toggle can mute.
 */
package com.melmerix.tools.relationship;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.selladex.assemble.tts.Speaker;
import com.selladex.assemble.utils.LogUtil;
import com.selladex.assemble.utils.ToastUtil;
import com.selladex.network.api.smart.ApiCallback;
import com.selladex.network.api.smart.ApiResult;
import com.selladex.shell.base.BaseActivity;
import com.melmerix.tools.relationship.api.RelationshipApi;
import com.melmerix.tools.relationship.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RelationShipActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_father, tv_mother, tv_old_brother, tv_yong_brother, tv_old_sister, tv_young_sister, tv_husband, tv_wife, tv_son, tv_daughter;
    private TextView tv_formula, tv_result, tv_laststep, tv_clear, tv_revert, tv_equal;
    private StringBuilder mRelationChainStringBuilder;
    private StringBuilder mStringBuilder;

    //-----------json--------------
    private JSONObject mJsonObject;
    private JSONObject mRelation;
    /**
     * Entries matched by the last equal, without duplicates; showResult reads their value names
     * and revert reads their revert names, and clear leaves this list as is.
     */
    List<JSONObject> listJsonResult = new ArrayList<>();
    //查询路径
    private ArrayList<String> mChainSearchList;
    /**
     * Parallel to mChainSearchList: codes are the JSON keys, texts are the displayed and spoken
     * labels. Both are appended together and must stay the same length.
     */
    private ArrayList<String> mChainTextList;

    //----------tts-------------
    private Speaker mSpeaker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realtionship);

        showToolbar("亲戚关系查询器");
        // init must run before any tap, because onClick appends to the lists it creates and speak
        // uses the speaker it builds.
        init();

        loadJson();

        initView();
    }

    /**
     * The bundled asset is parsed first, so mJsonObject already holds data when the request
     * starts; a successful response replaces it, and a failure keeps the local copy.
     */
    private void loadJson() {
        readJson();
        RelationshipApi api = new RelationshipApi();
        api.getRelationJson("http://cms.tools-data.example/static/relationship/data.json", new ApiCallback<JSONObject>() {
            @Override
            public void onResult(ApiResult<JSONObject> result) {

            }

            @Override
            public void onSuccess(JSONObject data) {
                ToastUtil.showCenter("数据已更新");
                mJsonObject = data;
            }

            @Override
            public void onFail(ApiResult.ApiError apiError) {
                ToastUtil.showCenter("数据更新失败，已启用本地数据");
                LogUtil.d(apiError.message);
            }
        });
    }

    /**
     * Builds the speaker with fixed mode and voice settings; its listener only logs each callback
     * and changes no state.
     */
    private void init() {
        //------------tts---------------------
        mSpeaker = new Speaker(this).setMode(TtsMode.MIX)
                .setSpeed(8)
                .setOnlineSpeaker(0)
                .setListener(new SpeechSynthesizerListener() {
                    @Override
                    public void onSynthesizeStart(String utteranceId) {
                        LogUtil.d("onSynthesizeStart:" + utteranceId);
                    }

                    @Override
                    public void onSynthesizeDataArrived(String utteranceId, byte[] audioData, int i) {
                        LogUtil.d("onSynthesizeDataArrived:" + utteranceId + ",byte:" + audioData + ",i:" + i);
                    }

                    @Override
                    public void onSynthesizeFinish(String utteranceId) {
                        LogUtil.d("onSynthesizeFinish:" + utteranceId);
                    }

                    @Override
                    public void onSpeechStart(String utteranceId) {
                        LogUtil.d("onSpeechStart:" + utteranceId);
                    }

                    @Override
                    public void onSpeechProgressChanged(String utteranceId, int i) {
                        LogUtil.d("onSpeechProgressChanged:" + utteranceId + ",i:" + i);
                    }

                    @Override
                    public void onSpeechFinish(String utteranceId) {
                        LogUtil.d("onSpeechFinish:" + utteranceId);
                    }

                    @Override
                    public void onError(String utteranceId, SpeechError speechError) {
                        LogUtil.d("onError:" + utteranceId + ",speechError:" + speechError.description);
                    }
                });

        //---------chainlist---------------------
        mChainSearchList = new ArrayList<>();
        mChainTextList = new ArrayList<>();
    }

    private void readJson() {
        String json = Utils.getFromAssets(this, "relationship2.json");
        // An empty or missing asset shows a toast and finishes the activity.
        if (TextUtils.isEmpty(json)){
            ToastUtil.show("读取数据文件失败");
            finish();
        }
        mJsonObject = JSONObject.parseObject(json);
    }

    private ToggleButton btn_voice;
    /**
     * Starts true; the toggle below inverts it, so a checked button means speech is off.
     */
    private boolean isVoiceOpened = true;

    private void initView() {
        btn_voice = findViewById(R.id.btn_voice);
        btn_voice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    isVoiceOpened = false;
                }else{
                    isVoiceOpened = true;
                }
            }
        });

        tv_father = findViewById(R.id.tv_father);
        tv_mother = findViewById(R.id.tv_mother);
        tv_old_brother = findViewById(R.id.tv_old_brother);
        tv_yong_brother = findViewById(R.id.tv_yong_brother);
        tv_old_sister = findViewById(R.id.tv_old_sister);
        tv_young_sister = findViewById(R.id.tv_young_sister);
        tv_husband = findViewById(R.id.tv_husband);
        tv_wife = findViewById(R.id.tv_wife);
        tv_son = findViewById(R.id.tv_son);
        tv_daughter = findViewById(R.id.tv_daughter);

        tv_father.setOnClickListener(this);
        tv_mother.setOnClickListener(this);
        tv_old_brother.setOnClickListener(this);
        tv_yong_brother.setOnClickListener(this);
        tv_old_sister.setOnClickListener(this);
        tv_young_sister.setOnClickListener(this);
        tv_husband.setOnClickListener(this);
        tv_wife.setOnClickListener(this);
        tv_son.setOnClickListener(this);
        tv_daughter.setOnClickListener(this);

        tv_formula = findViewById(R.id.tv_formula);
        tv_result = findViewById(R.id.tv_result);
        tv_laststep = findViewById(R.id.tv_laststep);
        tv_clear = findViewById(R.id.tv_clear);
        tv_revert = findViewById(R.id.tv_revert);
        tv_equal = findViewById(R.id.tv_equal);

        tv_laststep.setOnClickListener(this);
        tv_clear.setOnClickListener(this);
        tv_revert.setOnClickListener(this);
        tv_equal.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each relation button appends its code and its label in the same branch, which keeps the
        // two chain lists the same length; the last four branches are the control keys.
        if (R.id.tv_father == v.getId()) {
            mChainSearchList.add("f");
            mChainTextList.add("爸爸");
            showFormulaText();
        } else if (R.id.tv_mother == v.getId()) {
            mChainSearchList.add("m");
            mChainTextList.add("妈妈");
            showFormulaText();
        } else if (R.id.tv_son == v.getId()) {
            mChainSearchList.add("s");
            mChainTextList.add("儿子");
            showFormulaText();
        } else if (R.id.tv_daughter == v.getId()) {
            mChainSearchList.add("d");
            mChainTextList.add("女儿");
            showFormulaText();
        } else if (R.id.tv_husband == v.getId()) {
            mChainSearchList.add("h");
            mChainTextList.add("丈夫");
            showFormulaText();
        } else if (R.id.tv_wife == v.getId()) {
            mChainSearchList.add("w");
            mChainTextList.add("妻子");
            showFormulaText();
        } else if (R.id.tv_old_brother == v.getId()) {
            mChainSearchList.add("ob");
            mChainTextList.add("哥哥");
            showFormulaText();
        } else if (R.id.tv_yong_brother == v.getId()) {
            mChainSearchList.add("yb");
            mChainTextList.add("弟弟");
            showFormulaText();
        } else if (R.id.tv_old_sister == v.getId()) {
            mChainSearchList.add("os");
            mChainTextList.add("姐姐");
            showFormulaText();
        } else if (R.id.tv_young_sister == v.getId()) {
            mChainSearchList.add("ys");
            mChainTextList.add("妹妹");
            showFormulaText();
        } else if (R.id.tv_laststep == v.getId()) {
            lastStep();
        } else if (R.id.tv_clear == v.getId()) {
            clear();
        } else if (R.id.tv_revert == v.getId()) {
            revert();
        } else if (R.id.tv_equal == v.getId()) {
            equal();
        }
    }

    /**
     * The announcement comes before the empty-chain check, so pressing equal with no steps still
     * speaks but leaves the result untouched.
     */
    private void equal() {
        speak("等于");
        if (mChainSearchList == null || mChainSearchList.size() == 0) {
            return;
        }

        //计算
        listJsonResult.clear();
        // Every search starts from the root entry at step 0, and the previous matches were cleared
        // just before, so results from an older chain don't mix in.
        searchRelationShip(mJsonObject.getJSONObject("自己"), 0);

        //结果
        showResult();
    }

    /**
     * Uses the matches from the most recent equal, so it reports on the chain as it stood at that
     * call.
     */
    private void revert() {
        speak("反查");
        if (listJsonResult == null || listJsonResult.size() == 0) {
            showResult("关系太遥远了，暂不支持查询");
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        //结果
        for (int i = 0; i < listJsonResult.size(); i++) {
            JSONObject jsonObject = listJsonResult.get(i);
            if (jsonObject != null) {
                // Each matched entry's revert array holds the names that relative uses for me; all
                // are joined with slashes and then deduplicated by filterResult.
                JSONArray revertJson = jsonObject.getJSONArray("revert");
                for (int j = 0; j < revertJson.size(); j++) {
                    if (jsonObject != null) {
                        stringBuilder.append(revertJson.getString(j));
                        stringBuilder.append("/");
                    }
                }
            }
        }
        // With no revert names at all, filterResult gives null and the previous result stays.
        String reverts = filterResult(stringBuilder.toString());
        showResult(reverts == null ? null : "她/他称呼我 \n " + reverts);
    }

    /**
     * Splits on slashes and drops repeats through a HashSet, so the output order need not follow
     * the input; for example "a/b/a/" becomes "a/b/" or "b/a/", always with a trailing slash,
     * while an empty or null source gives null.
     */
    String filterResult(String filterSource) {
        if (!TextUtils.isEmpty(filterSource)) {
            List<String> asList = Arrays.asList(filterSource.split("/"));
            Set<String> result = new HashSet<String>(asList);
            String[] hashList = result.toArray(new String[0]);
            StringBuilder stringBuilder = new StringBuilder();
            for (String item : hashList) {
                stringBuilder.append(item);
                stringBuilder.append("/");
            }
            return stringBuilder.toString();
        } else {
            return null;
        }
    }

    /**
     * An empty or null result neither updates the view nor speaks, so the previous result stays on
     * screen.
     */
    private void showResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            tv_result.setText(result);
            speak(result);
        }
    }

    /**
     * With no matches it shows the too-distant message; otherwise every value name of every match
     * is joined, so entries with values [x] and [x, y] give "x/x/y/", which filterResult reduces
     * to x and y.
     */
    private void showResult() {
        if (listJsonResult == null || listJsonResult.size() == 0) {
            showResult("关系太遥远了，暂不支持查询");
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        //结果
        for (int i = 0; i < listJsonResult.size(); i++) {
            JSONObject jsonObject = listJsonResult.get(i);
            if (jsonObject != null) {
                JSONArray valueJson = jsonObject.getJSONArray("value");
                for (int j = 0; j < valueJson.size(); j++) {
                    if (jsonObject != null) {
                        stringBuilder.append(valueJson.getString(j));
                        stringBuilder.append("/");
                    }
                }
            }
        }
        showResult(filterResult(stringBuilder.toString()));
    }

    /**
     * Returns silently when the toggle has muted speech or the speaker is missing.
     */
    void speak(String text) {

        if (!isVoiceOpened){
            return;
        }

        if (mSpeaker != null) {
            mSpeaker.speak(text);
        }
    }

    /**
     * Time of the last formula refresh, whether or not it was spoken; showFormulaText compares
     * against it.
     */
    long lastSpeakFormulaText = 0;

    /**
     * Joins the labels with 的 between them and prefixes 我的. The text always updates, but speech
     * happens only if more than 500 ms passed since the previous call. Because the time is stored
     * on every call, taps at 0, 300 and 900 ms speak at 0 and 900 but not at 300.
     */
    void showFormulaText() {
        StringBuilder stringBuilder = new StringBuilder();
        String formulaText;
        for (int i = 0; i < mChainTextList.size(); i++) {
            stringBuilder.append(mChainTextList.get(i));
            if (i != mChainTextList.size() - 1) {
                stringBuilder.append("的");
            }
        }
        formulaText = "我的" + stringBuilder.toString();
        tv_formula.setText(formulaText);
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis-lastSpeakFormulaText>500){
            speak("我的" + stringBuilder.toString());
        }
        lastSpeakFormulaText = currentTimeMillis;
    }

    /**
     * Removes the last step only while more than one remains, so a single-step chain is kept. It
     * then redraws the formula and reruns equal, which speaks its own announcement after this one.
     */
    void lastStep() {
        speak("上一步");
        if (mChainSearchList.size() > 1) {
            mChainSearchList.remove(mChainSearchList.size() - 1);
        }
        if (mChainTextList.size() > 1) {
            mChainTextList.remove(mChainTextList.size() - 1);
        }
        showFormulaText();
        equal();
    }

    /**
     * Empties both chain lists together and blanks both views; the matches in listJsonResult are
     * kept, so revert still answers for the last computed chain.
     */
    void clear() {
        speak("归零");
        mChainTextList.clear();
        mChainSearchList.clear();
        tv_result.setText("");
        tv_formula.setText("");
    }

    private JSONObject resultJson;

    private JSONArray callJsonArray, callRevertJsonArray;

    /**
     * Walks the chain depth-first through mJsonObject, whose entries map a step code to an array
     * of relative names, each name being the key of another entry. For the chain f, ob: step 0
     * reads array f from the root. Each name there is looked up and, as this is not the last step,
     * the search recurses at step 1, where every name in that entry's ob array becomes a final
     * match for addResultJson. A null entry, such as a name absent from the map, ends that branch.
     */
    void searchRelationShip(JSONObject entry, int step) {
        if (entry == null) {
            return;
        }
        LogUtil.d("------- start -------");

        int chainSize = mChainSearchList.size();
        int currentStep = step;
        JSONObject currentEntry = entry;
        String stepCode;
        for (; currentStep < chainSize; currentStep++) {
            stepCode = mChainSearchList.get(currentStep);
            if (currentEntry != null) {
                JSONArray callArray = currentEntry.getJSONArray(stepCode);

                // A missing step key ends this branch: the chain has no relative here, and the
                // later steps are not applied to the current entry.
                if (callArray == null)
                    break;

                // the last matched relative becomes the base for the following chain steps
                for (int i = 0; i < callArray.size(); i++) {
                    String searchValue = callArray.getString(i);
                    currentEntry = mJsonObject.getJSONObject(searchValue);
                    // Reaching the last code makes this entry a match; a null entry from an
                    // unknown name is dropped in addResultJson.
                    if (currentStep + 1 == chainSize) {
                        //可能反查或者取值
                        addResultJson(currentEntry);
                    } else {
                        searchRelationShip(currentEntry, currentStep + 1);
                    }
                }
            }
        }
        LogUtil.d("------- over -------");
    }

    /**
     * The contains check uses JSONObject equality, so an entry reached through several paths is
     * listed once.
     */
    void addResultJson(JSONObject result) {
        if (result == null) {
            return;
        }

        if (!listJsonResult.contains(result)){
            listJsonResult.add(result);
        }

    }
}
