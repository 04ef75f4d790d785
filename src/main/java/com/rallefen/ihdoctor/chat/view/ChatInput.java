/*
 * Chat input bar that switches among a text field, a hold-to-talk voice button, a lazily built
 * emoticon grid and a panel of extra actions. It turns typed text or a recorded clip into a custom
 * message for the owning chat screen. onClick and the static handleVoice both reach that screen
 * through chatView cast to ChatActivity, and read its message builder, voice recorder and sending
 * overlay. Every mode switch first calls resetInputViews to put each toggle and panel back to the
 * text layout, then reveals its own views. setChatView must run before any send, since chatView
 * starts null.
 */
package com.rallefen.ihdoctor.chat.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaRecorder;
import app.util.AppHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.luck.picture.lib.permissions.RxPermissions;
import com.rallefen.eydoctor.R;
import com.rallefen.ihdoctor.chat.activity.ChatActivity;
import com.rallefen.ihdoctor.chat.adapter.ChatInputMoreAdapter;
import com.rallefen.ihdoctor.chat.bean.ChatInputMoreItem;
import com.rallefen.ihdoctor.chat.bean.CustomMsgJson;
import com.rallefen.ihdoctor.chat.bean.immsg.ExJsonKey;
import com.rallefen.ihdoctor.chat.bean.immsg.ExTv;
import com.rallefen.ihdoctor.common.view.MGridView;

import app.chat.adapter.InputMorePagerAdapter;
import app.chat.async.SaveAndSendMsgTask;
import app.chat.async.SendCustomMsgTask;
import app.doctor.core.chat.message.action.ChatActions;
import app.im.session.MessageBuilder;
import app.chat.session.VoiceRecorder;
import app.chat.ui.ChatInputFocusListener;
import app.chat.ui.ChatInputTextWatcher;
import app.chat.ui.ChatInputTouchListener;
import app.chat.ui.ChatItemClickListener;
import app.chat.ui.EmojiClickListener;
import app.util.Logger;
import app.util.ThreadUtils;

import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 聊天输入框
 */
public class ChatInput extends RelativeLayout implements View.OnClickListener {

    public static final int DEFAULT = 0;

    public ImageView voiceSwitch;
    public ImageView keyboardSwitch;
    public Button voiceInput;
    public EditText messageInput;
    public ImageView faceButton;
    public ImageView keyboardRightSwitch;
    public ImageView moreButton;
    public Button sendButton;

    public View topLine;
    public LinearLayout controller;
    public LinearLayout emoticonPanel;
    public RelativeLayout moreGroups;
    public MGridView moreGrid;
    public ViewPager2 viewPager;
    // Parts of the input row the record poll shows or hides by service type: the row itself, and the
    // voice-message toggles only a text consultation keeps.
    public View plainBar;
    public View serviceBar;
    public View serviceExtraBar;

    public ChatInputMoreAdapter moreAdapter;
    public InputMorePagerAdapter pagerAdapter;
    /**
     * Backing list handed to the grid adapter below; the grid shows these items.
     */
    public ArrayList<ChatInputMoreItem> moreItems = new ArrayList<>();
    /**
     * Pages for the pager, with one inner list of items per page.
     */
    public ArrayList<List<ChatInputMoreItem>> moreItemPages = new ArrayList<>();
    public ChatActions chatView;

    public boolean recordingActive;// 录音是否有效
    public boolean sendEnabled;
    /**
     * Chooses which half of handleVoice runs: true starts a clip, false ends it.
     */
    public boolean recording;
    public boolean emoticonsLoaded; // 表情是否已加载

    /**
     * The only constructor is the two-argument one that the layout inflater calls for a view
     * declared in XML. It inflates chat_input_layout into this layout and wires every control.
     */
    public ChatInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chat_input_layout, this);

        // These lookups must follow the inflate above, because the child views exist only after
        // it.
        voiceSwitch = findViewById(R.id.iv_voice_switch_input);
        keyboardSwitch = findViewById(R.id.iv_keyboard_switch_input);
        voiceInput = findViewById(R.id.btn_chat_voice_input);
        messageInput = findViewById(R.id.et_chat_message_input);
        faceButton = findViewById(R.id.iv_face_btn_input);
        keyboardRightSwitch = findViewById(R.id.iv_keyboardright_switch_input);
        moreButton = findViewById(R.id.iv_more_btn_input);
        sendButton = findViewById(R.id.btn_send_input);

        topLine = findViewById(R.id.v_topline_chatinput);
        controller = findViewById(R.id.ll_chatinput_controller);
        emoticonPanel = findViewById(R.id.emoticonPanel);
        moreGroups = findViewById(R.id.rl_more_groups);
        moreGrid = findViewById(R.id.mgv_chatinput);
        // The three bars are aliases of views already found, not separate views. Hiding serviceBar
        // hides voiceSwitch itself, and resetInputViews can show it again.
        plainBar = controller;
        serviceBar = voiceSwitch;
        serviceExtraBar = keyboardSwitch;

        moreAdapter = new ChatInputMoreAdapter(getContext(), R.layout.chat_inputmore_item, moreItems);
        moreGrid.setAdapter(moreAdapter);
        moreGrid.setOnItemClickListener(new ChatItemClickListener(this));

        viewPager = findViewById(R.id.vp_chatinput);
        pagerAdapter = new InputMorePagerAdapter(getContext(), moreItemPages);
        viewPager.setAdapter(pagerAdapter);

        // All buttons share this view's onClick, which dispatches on the view id. The voice button
        // is driven by a touch listener instead of clicks.
        voiceSwitch.setOnClickListener(this);
        keyboardSwitch.setOnClickListener(this);
        messageInput.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        keyboardRightSwitch.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);

        voiceInput.setOnTouchListener(new ChatInputTouchListener(this));
        messageInput.addTextChangedListener(new ChatInputTextWatcher(this));
        messageInput.setOnFocusChangeListener(new ChatInputFocusListener(this));
    }

    // 输入模式
    public enum InputMode {TEXT, VOICE, EMOTICON, MORE, NONE}

    /**
     * 语音按钮点击处置
     * @param chatInput
     */
    public static void handleVoice(ChatInput chatInput) {
        // On press, shows the overlay and starts a new clip; on release, ends the clip and decides
        // whether to send it.
        if (chatInput.recording) {
            chatInput.voiceInput.setText(chatInput.getResources().getString(R.string.chat_release_send));
            chatInput.voiceInput.setPressed(true);

            // chatView must be a ChatActivity here, or this cast throws ClassCastException.
            ChatActivity chatActivity = (ChatActivity) chatInput.chatView;
            chatActivity.voiceSendingView.setVisibility(VISIBLE);
            chatActivity.voiceSendingView.animation.start();
            VoiceRecorder recorder = chatActivity.voiceRecorder;
            // With no output path nothing is recorded, yet the button and overlay still show the
            // recording state.
            if (recorder.filePath != null) {
                // 上一次录音未结束时先释放
                if (recorder.isRecording) {
                    recorder.mediaRecorder.release();
                    recorder.mediaRecorder = null;
                }
                // MediaRecorder needs this order: audio source, then output format, then output
                // file and encoder, then prepare and start. Calling them out of order throws
                // IllegalStateException.
                recorder.mediaRecorder = new MediaRecorder();
                recorder.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                recorder.mediaRecorder.setOutputFile(recorder.filePath);
                recorder.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.startTime = System.currentTimeMillis();
                try {
                    recorder.mediaRecorder.prepare();
                    recorder.mediaRecorder.start();
                    // Set only after start() returns, so a failed prepare or start leaves this
                    // call without setting it.
                    recorder.isRecording = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("RecorderUtil", "prepare() failed");
                }
            }
            Logger.trace("startSendVoice");
        } else {
            // The button text and pressed state are reset on release whatever follows.
            chatInput.voiceInput.setText(chatInput.getResources().getString(R.string.chat_press_talk));
            chatInput.voiceInput.setPressed(false);

            // recordingActive decides whether the finished clip is checked and sent. When it is
            // false, the same overlay teardown and stop run but nothing is sent.
            if (chatInput.recordingActive) {
                ChatActivity chatActivity = (ChatActivity) chatInput.chatView;
                chatActivity.voiceSendingView.animation.stop();
                chatActivity.voiceSendingView.setVisibility(GONE);
                chatActivity.voiceRecorder.stop();

                // Both bounds are inclusive: a duration of 0 shows the too-short toast, 61 shows
                // the too-long toast, and 1 through 60 are sent.
                if (chatActivity.voiceRecorder.getDuration() < 1L) {
                    AppHelper.showToast(chatActivity, R.string.chat_audio_too_short);
                } else if (chatActivity.voiceRecorder.getDuration() > 60L) {
                    AppHelper.showToast(chatActivity, R.string.chat_audio_too_long);
                } else {
                    Logger.trace("filePath:" + chatActivity.voiceRecorder.filePath);
                    MessageBuilder builder = chatActivity.msgBuilder;
                    VoiceRecorder recorder = chatActivity.voiceRecorder;
                    String filePath = recorder.filePath;
                    String duration = String.valueOf(recorder.getDuration());
                    // Carries the same routing fields as a typed message in onClick, with type
                    // MSGTYPE_VOICE. The map from getD() holds the duration as a string and the
                    // local file path under FILE_ID.
                    CustomMsgJson json = new CustomMsgJson();
                    json.setO(builder.orgId);
                    // builder.targetContact must be non-null here, or getRealId() throws
                    // NullPointerException.
                    json.setP(builder.targetContact.getRealId());
                    json.setBusTypeId(builder.busTypeId);
                    json.setOcRecId(builder.ocRecId);
                    json.setS(builder.selfContact);
                    json.setR(builder.targetContact);
                    json.setT(ExTv.MSGTYPE_VOICE);
                    json.getD().put(ExJsonKey.SPEECH_DURATION, duration);
                    json.getD().put(ExJsonKey.FILE_ID, filePath);
                    // Voice clips go through SendCustomMsgTask, while typed text uses
                    // SaveAndSendMsgTask; both are run through ThreadUtils.runSynchronized.
                    ThreadUtils.runSynchronized(new SendCustomMsgTask(chatActivity, json));
                }
            } else {
                ChatActivity chatActivity = (ChatActivity) chatInput.chatView;
                chatActivity.voiceSendingView.animation.stop();
                chatActivity.voiceSendingView.setVisibility(GONE);
                chatActivity.voiceRecorder.stop();
            }
        }
    }

    /**
     * Also makes chatView the pager adapter's listener, so pager item events reach the chat
     * screen.
     */
    public void setChatView(ChatActions chatView) {
        this.chatView = chatView;
        pagerAdapter.listener = chatView;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel; 25 dp at density 2.75 gives 68.75
     * + 0.5 = 69.25, which becomes 69.
     */
    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Hiding the keyboard needs the window token of the attached field. Clearing focus afterwards
     * lets the focus listener see the field lose focus.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
        messageInput.clearFocus();
    }

    /**
     * Baseline layout: the text field with the voice toggle and the face button showing, and every
     * panel and alternate toggle hidden.
     */
    public void resetInputViews() {
        voiceSwitch.setVisibility(VISIBLE);
        keyboardSwitch.setVisibility(GONE);
        messageInput.setVisibility(VISIBLE);
        voiceInput.setVisibility(GONE);

        faceButton.setVisibility(VISIBLE);
        keyboardRightSwitch.setVisibility(GONE);
        emoticonPanel.setVisibility(GONE);
        moreGroups.setVisibility(GONE);
    }

    /**
     * Every case except send first restores the baseline through resetInputViews, then changes
     * only its own views.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_send_input:
                // The text is copied out before the field is emptied at the end of this case.
                String text = messageInput.getText().toString();
                ChatActivity activity = (ChatActivity) chatView;
                MessageBuilder builder = activity.msgBuilder;
                CustomMsgJson json = new CustomMsgJson();
                json.setT(ExTv.MSGTYPE_TEXT);
                json.setO(builder.orgId);
                // As in handleVoice, targetContact must be non-null here.
                json.setP(builder.targetContact.getRealId());
                json.setBusTypeId(builder.busTypeId);
                json.setOcRecId(builder.ocRecId);
                json.setS(builder.selfContact);
                json.setR(builder.targetContact);
                json.getD().put(ExJsonKey.TEXT, text);
                ThreadUtils.runSynchronized(new SaveAndSendMsgTask(activity, json));
                messageInput.setText("");
                break;

            case R.id.iv_voice_switch_input:
                // getContext() must be an Activity for the cast. RxPermissions emits true only
                // when both microphone and storage are granted, and false if either is refused.
                new RxPermissions((Activity) getContext())
                        .request(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                // Runs when the permission result arrives, so voice mode appears
                                // only after the user has answered any prompt.
                                if (aBoolean) {
                                    resetInputViews();
                                    voiceInput.setVisibility(VISIBLE);
                                    messageInput.setVisibility(GONE);
                                    voiceSwitch.setVisibility(GONE);
                                    keyboardSwitch.setVisibility(VISIBLE);
                                    hideKeyboard();
                                } else {
                                    AppHelper.showToast((Activity) getContext(), R.string.permi_audio_storage);
                                }
                            }
                        });
                break;

            case R.id.iv_keyboard_switch_input:
                resetInputViews();
                // Focus is requested first because showSoftInput opens the keyboard only for a
                // focused view.
                messageInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(messageInput, 0);
                break;

            case R.id.iv_keyboardright_switch_input:
                resetInputViews();
                messageInput.requestFocus();
                InputMethodManager imm2 = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm2.showSoftInput(messageInput, 0);
                ((ChatActivity) chatView).setHorizontalScrollVisible(true);
                break;

            case R.id.iv_face_btn_input:
                resetInputViews();
                faceButton.setVisibility(GONE);
                keyboardRightSwitch.setVisibility(VISIBLE);

                // The grid is built once per ChatInput; later taps only show the panel again.
                if (!emoticonsLoaded) {
                    // 表情符
                    if (emoticonPanel != null) {
                        // 5 rows of 7 make 35 cells. Cell (row i, column k) loads
                        // emoticon/(i*7+k).gif, so row 2, column 3 loads emoticon/17.gif, and the
                        // listener receives that same index.
                        int rowNum = 5;
                        int columnNum = 7;
                        for (int i = 0; i < rowNum; ++i) {
                            LinearLayout layout = new LinearLayout(getContext());
                            // Weight 1 on each row and on each image spreads them evenly across
                            // the panel.
                            layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

                            InputStream inputStream;
                            for (int k = 0; k < columnNum; ++k) {
                                try {
                                    // An asset that fails to open throws IOException, and its cell
                                    // is left out, so that row ends up shorter.
                                    inputStream = getContext().getAssets().open(String.format("emoticon/%d.gif", i * columnNum + k));
                                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                                    Drawable drawable = new BitmapDrawable(getContext().getResources(), bitmap);

                                    int emojiSize = dpToPx(getContext(), 25f);
                                    // Bounds are set at 25 dp because the drawable goes to the
                                    // click listener rather than into the ImageView, and a
                                    // Drawable draws nothing until it has bounds.
                                    drawable.setBounds(0, 0, emojiSize, emojiSize);

                                    ImageView imageView = new ImageView(getContext());
                                    imageView.setImageBitmap(bitmap);
                                    imageView.setLayoutParams(new LinearLayout.LayoutParams(emojiSize, emojiSize, 1));
                                    layout.addView(imageView);

                                    imageView.setOnClickListener(new EmojiClickListener(this, i * columnNum + k, drawable));
                                    inputStream.close();
                                } catch (IOException e) {
                                }
                            }
                            emoticonPanel.addView(layout);
                        }
                        emoticonsLoaded = true;
                    }
                }
                emoticonPanel.setVisibility(VISIBLE);
                hideKeyboard();
                break;

            case R.id.iv_more_btn_input:
                resetInputViews();
                moreGroups.setVisibility(VISIBLE);
                hideKeyboard();
                ((ChatActivity) chatView).setHorizontalScrollVisible(false);
                break;
        }
    }
}
