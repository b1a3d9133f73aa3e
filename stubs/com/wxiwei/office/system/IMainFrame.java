// Stand-in for the office reader library's host interface: what the viewer asks of the frame that holds it.
package com.wxiwei.office.system;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.util.List;

public interface IMainFrame {
    Activity getActivity();

    boolean doActionEvent(int actionID, Object obj);

    void openFileFinish();

    void updateToolsbarStatus();

    void setFindBackForwardState(boolean state);

    int getBottomBarHeight();

    int getTopBarHeight();

    String getAppName();

    boolean isDrawPageNumber();

    boolean isTouchZoom();

    boolean isZoomAfterLayoutForWord();

    byte getWordDefaultView();

    String getLocalString(String key);

    boolean isShowPasswordDlg();

    boolean isShowProgressBar();

    boolean isShowFindDlg();

    boolean isShowTXTEncodeDlg();

    String getTXTDefaultEncode();

    void completeLayout();

    boolean isChangePage();

    void setWriteLog(boolean saveLog);

    boolean isWriteLog();

    void setThumbnail(boolean isThumbnail);

    boolean isThumbnail();

    boolean onEventMethod(View v, MotionEvent e1, MotionEvent e2, float xValue, float yValue, byte eventMethodType);

    void updateViewImages(List<Integer> viewList);

    boolean isPopUpErrorDlg();

    boolean isShowZoomingMsg();

    void changePage();

    void changeZoom();

    void error(int errorCode);

    void fullScreen(boolean fullscreen);

    void showProgressBar(boolean visible);

    void setIgnoreOriginalSize(boolean ignoreOriginalSize);

    boolean isIgnoreOriginalSize();

    byte getPageListViewMovingPosition();

    File getTemporaryDirectory();

    Object getViewBackground();

    void dispose();
}
