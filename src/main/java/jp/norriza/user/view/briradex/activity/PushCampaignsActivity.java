package jp.norriza.user.view.briradex.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.briradex.CampaignListAdapter;
import app.databinding2.ToolbarBaseBinding;

import briradex.BriraDexRepository;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import jp.norriza.phone.service.PhoneForegroundService;
import jp.norriza.phone.view.PhoneActivity;
import jp.norriza.user.R;
import jp.norriza.user.model.briradex.Campaign;

import viewmodel.ToolbarViewModel;

/**
 * 保存済みのキャンペーン（画像プッシュ）の一覧。タップで既読にして詳細画面を開きます
 */
public final class PushCampaignsActivity extends AppCompatActivity {

    @Inject
    public BriraDexRepository briraDexRepository;

    @Inject
    public ToolbarViewModel viewModel;

    private ToolbarBaseBinding binding;

    /**
     * 通話状態の変化に応じて通話中バーの表示やタイマーを切り替えます
     */
    private final BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;
            switch (action) {
                case "USER_ACTION_CALL_CONNECTED":
                    binding.callingLayout.setVisibility(View.VISIBLE);
                    break;
                case "USER_ACTION_CALL_START":
                    startCallTimer();
                    break;
                case "USER_ACTION_CALL_DISCONNECTED":
                case "USER_ACTION_CALL_CONNECT_FAILURE":
                    binding.callingLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_push_campaigns);
        binding.setViewModel(viewModel);
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        CampaignListAdapter adapter = new CampaignListAdapter();
        adapter.setListener(this::openCampaign);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        briraDexRepository.campaigns().observe(this, campaigns -> {
            adapter.replaceCampaigns(campaigns);
            viewModel.getListHidden().set(campaigns.isEmpty());
        });

        registerCallReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(callReceiver);
    }

    private void openCampaign(Campaign campaign) {
        briraDexRepository.updateCampaign(campaign.copy(campaign.getId(), campaign.getBody(), campaign.getUrl(),
                campaign.getImageUrl(), true, campaign.getCreatedAt(), campaign.getExpiredAt()));
        BriraDexDetailActivity.Companion.start(this, campaign.getUrl());
    }

    private void registerCallReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("USER_ACTION_CALL_CONNECT_FAILURE");
        filter.addAction("USER_ACTION_CALL_CONNECTED");
        filter.addAction("USER_ACTION_CALL_DISCONNECTED");
        filter.addAction("USER_ACTION_CALL_START");
        ContextCompat.registerReceiver(this, callReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        binding.callingLayout.setVisibility(View.GONE);
        binding.callingLayout.setOnClickListener(v -> openPhoneActivity());

        if (PhoneForegroundService.Companion.isServiceRunning()) {
            binding.callingLayout.setVisibility(View.VISIBLE);
            startCallTimer();
        }
    }

    private void startCallTimer() {
        long startTime = getSharedPreferences("call_data", Context.MODE_PRIVATE)
                .getLong("call_start_time", SystemClock.elapsedRealtime());
        binding.headerChronometer.setBase(startTime);
        binding.headerChronometer.start();
    }

    private void openPhoneActivity() {
        Intent intent = new Intent(getApplicationContext(), PhoneActivity.class);
        intent.setAction("USER_ACTION_RESUME_PHONE");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        getApplicationContext().startActivity(intent);
    }
}
