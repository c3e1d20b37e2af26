package com.quasavo.mtestm.viewinterface.editexam;

import app.view.BaseView;

/**
 * The audio and video file picker as its view model sees it; the model calls only the BaseView
 * helpers on it.
 */
public interface IChooseMedialFileView extends BaseView {
}
