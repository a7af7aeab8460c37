package com.zenbefen.android.factory.baiduspeech.services;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.baiduspeech.R;
import com.zenbefen.android.factory.baiduspeech.views.FloatWindows;

/**
 * 听新闻, style one (readNewsStyle 0): float icon and a player menu with previous,
 * pause/resume, next, close. Bound through ReflectServices; the binder hands out this service.
 */
public class ReadNewsStyleOneService extends ReadNewsService {

    private final NewsBinder mBinder = new NewsBinder();

    public class NewsBinder extends Binder {
        public ReadNewsStyleOneService getService() {
            return ReadNewsStyleOneService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        sign = intent.getStringExtra("sign");
        if (mFloatWindows == null) {
            initFloatView();
            initSpreadView();
            mFloatWindows = new FloatWindows(this, mFloatView, mSpreadView);
        }
        return mBinder;
    }

    /** The player menu the float icon opens; every control reports to ReadNewsService.onClick. */
    protected void initSpreadView() {
        mSpreadView = LayoutInflater.from(this).inflate(R.layout.layout_float_spread_style1, null);
        close_spread_iv = (ImageView) mSpreadView.findViewById(R.id.close_spread_iv);
        menu_back_iv = (ImageView) mSpreadView.findViewById(R.id.menu_back_iv);
        menu_resume_iv = (ImageView) mSpreadView.findViewById(R.id.menu_resume_iv);
        menu_go_iv = (ImageView) mSpreadView.findViewById(R.id.menu_go_iv);
        menu_news_iv = (ImageView) mSpreadView.findViewById(R.id.menu_news_iv);
        menu_dismiss_iv = (ImageView) mSpreadView.findViewById(R.id.menu_dismiss_iv);
        menu_news_title_tv = (TextView) mSpreadView.findViewById(R.id.menu_news_title_tv);
        View[] controls = {close_spread_iv, menu_back_iv, menu_resume_iv, menu_go_iv, menu_news_iv, menu_dismiss_iv};
        for (View control : controls) {
            control.setOnClickListener(this);
        }
    }

    /** Loads the item at currentPos of the column's play list, starts reading it and shows the float icon. */
    @Override
    public void initDataView(int currentPos, String mColumnId) {
        super.initDataView(currentPos, mColumnId);
        show();
    }

    /** Reads the news with this id and shows the float icon. */
    @Override
    public void initDataByIdView(String id, String mColumnId) {
        super.initDataByIdView(id, mColumnId);
        show();
    }

    @Override
    public void onDestroy() {
        dismiss();
        super.onDestroy();
    }
}
