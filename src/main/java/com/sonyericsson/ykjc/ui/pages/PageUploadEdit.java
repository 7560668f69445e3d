/*
 * Lets the user review a video chosen for upload, give it a title and send it. While the page is
 * built, a default clip icon is shown and a background thread plays the file muted for a moment
 * through the media API. That thread then takes a snapshot and scales it into a framed 120x90
 * thumbnail, which replaces the icon. Send checks the title, switches to the upload progress page
 * and starts a thread that posts the form fields and the file as a multipart request. The progress
 * page receives the upload's progress callbacks and, on any result other than success, an error
 * call. The file path and size come from the shared context when the page object is created.
 */
package com.sonyericsson.ykjc.ui.pages;

import com.fw.j2me.io.MultipartPostArgItem;
import com.fw.j2me.io.ProgressListener;
import com.fw.j2me.ui.IPage;
import com.fw.j2me.uiimpl.UiContext;
import com.fw.j2me.util.Device;
import com.fw.j2me.util.MiscUtil;
import com.fw.j2me.util.PimUtil;
import com.fw.j2me.util.log.CntLog;
import com.fw.j2me.util.video.VideoCanvas;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sonyericsson.ykjc.ui.component.BoldLabel;
import com.sonyericsson.ykjc.ui.component.EditBox;
import com.sonyericsson.ykjc.ui.component.Seperator;
import com.sonyericsson.ykjc.ui.component.YNotice;
import com.sonyericsson.ykjc.ui.component.YTextArea;
import com.sonyericsson.ykjc.util.YkUploadFileUtil;
import com.sun.lwuit.Command;
import com.sun.lwuit.Component;
import com.sun.lwuit.Font;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;
import com.sun.lwuit.Label;
import com.sun.lwuit.events.ActionEvent;
import com.sun.lwuit.layouts.BoxLayout;
import com.youku.util.MD5;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.media.control.VolumeControl;

public class PageUploadEdit extends YkPageBase {

    private static CntLog log = new CntLog("PageUploadEdit");
    private static final Image BG_IMG = YkUiContext.imgMgr.getImage("uploadDialogBg");
    /**
     * UPLOAD_SUCCESS is the only result treated as success; UPLOAD_FAIL is the starting value and
     * the value after an exception, and any other nonzero result counts as failure as well.
     */
    private static final int UPLOAD_SUCCESS = 0;
    private static final int UPLOAD_FAIL = Integer.MAX_VALUE;

    /**
     * Bounding box for the thumbnail: createThumbnail fits the snapshot inside 120x90 and keeps
     * its aspect ratio.
     */
    private static final int DST_W = 120;
    private static final int DST_H = 90;

    private static final int COMMAND_BACK = 1;
    private static final int COMMAND_SEND = 2;
    /**
     * Both values are read once, when the object is created, so the page always shows the send
     * file that was chosen before this page was constructed.
     */
    private String file = YkUiContext.getSendFile();
    private long size = PimUtil.getFileSize(file);
    /**
     * These exist only during a capture: captureThumbnail creates them, and captureVideo closes
     * the player and sets both fields to null.
     */
    private Player player;
    private VideoControl videoControl;
    /**
     * Written by captureVideo on the capture thread; it stays null until a snapshot has been
     * decoded.
     */
    private Image thumbnail;
    private Label nailLabel;
    private Label filetitleLabel;
    private EditBox filetitleValue;
    /**
     * Kept as Object and cast to PageUploadProgress wherever it is used; it is null until Send
     * passes the title check.
     */
    Object progressPage;

    public PageUploadEdit(int id) {
        super(id);
    }

    public void buildPageCommand() {
        Command send = new Command(YkUiContext.strMgr.getString("send"), COMMAND_SEND);
        Command back = new Command(YkUiContext.strMgr.getString("back"), COMMAND_BACK);
        form.addCommand(back);
        form.addCommand(send);
    }

    /**
     * Dispatches soft-key commands by id; the edit command opens the title editor only when that
     * editor has focus.
     */
    public void doActionPerformed(ActionEvent evt) {
        Command command = evt.getCommand();
        switch (command.getId()) {
            case COMMAND_BACK:
                changePage(PAGE_UPLOAD_NOTICE);
                break;
            case COMMAND_SEND:
                // An invalid title shows a notice inside checkInput, and the user stays on this
                // page.
                if (checkInput(filetitleValue.getEditorText())) {
                    // Marks an upload as running in the shared context; PageUploadProgress clears
                    // the flag when it finishes or is cancelled.
                    YkUiContext.setUploadingFlag(true);
                    // The page returned here is cast to PageUploadProgress, so this id must
                    // resolve to that page. The field is set before the upload thread starts, and
                    // captureThumbnail reads it to forward a late thumbnail.
                    progressPage = UiContext.pageMgr
                            .changePage(PAGE_UPLOAD_PROGRESS);
                    ((PageUploadProgress) progressPage).setThumbnail(thumbnail);
                    // The upload runs off the event thread so the progress page can keep
                    // repainting while data is sent.
                    new Thread() {
                        public void run() {
                            doUpload(progressPage);
                        }
                    }.start();
                }
                break;
            case YTextArea.COMMAND_EDIT:
                if (filetitleValue.editor == form.getFocused())
                    filetitleValue.editor.handleEditCmd();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the page from top to bottom: title, separator, thumbnail, file name, file size, title
     * prompt and title editor. An exception is only logged, and the components added before it
     * remain on the form.
     */
    protected void buildPageContent() {
        try {
            form.setTitle(" ");
            form.setLayout(new BoxLayout(BoxLayout.Y_AXIS));
            Font font = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
                    Font.SIZE_SMALL);
            int fontColor = 0x6699;

            BoldLabel title = new BoldLabel(YkUiContext.strMgr
                    .getString("uploadEditTitle"));
            form.addComponent(title);

            form.addComponent(new Seperator());

            // Called before the labels are added so the thumbnail sits above them; the capture
            // itself finishes later on its own thread.
            drawVideoThumbnail(file);

            Label filenameLabel = new Label(YkUiContext.strMgr
                    .getString("filename")
                    + " " + MiscUtil.decodeUrl(MiscUtil.getFileNameFromUrl(file)));
            // Each side margin is half the spare width, which centres the labels under the dialog
            // background image; for example, a 240-pixel form and a 200-pixel image give 20 pixels
            // on the left and 20 on the right.
            int width = form.getWidth() - BG_IMG.getWidth();
            filenameLabel.getStyle().setMargin(0, 0, width >> 1, width >> 1);
            filenameLabel.getStyle().setFgColor(0);
            form.addComponent(filenameLabel);
            Label fileSizeLabel = new Label(YkUiContext.strMgr
                    .getString("filesize")
                    + " " + MiscUtil.getSizeStr(size));
            fileSizeLabel.getStyle().setMargin(0, 0, width >> 1, width >> 1);
            fileSizeLabel.getStyle().setFgColor(0);
            form.addComponent(fileSizeLabel);

            filetitleLabel = new Label(YkUiContext.strMgr
                    .getString("filetitle"));
            filetitleLabel.getStyle().setMargin(0, 0, width >> 1, width >> 1);
            filetitleLabel.getStyle().setFgColor(0);
            form.addComponent(filetitleLabel);

            // The editor's 50-character limit matches the length bound that checkInput enforces.
            filetitleValue = new EditBox("", 0);
            filetitleValue.setMaxLength(50);
            filetitleValue.getStyle().setMargin(0, 0, width >> 1, width >> 1);
            filetitleValue.setLabelFont(font, fontColor);

            form.addComponent(filetitleValue);

        } catch (Exception e) {
            log.debug("buildPageContent ", e);
        }
    }

    /**
     * Adds the thumbnail label with a default icon. nailLabel is assigned before the capture
     * thread starts because captureThumbnail sets its icon and repaints it later.
     */
    public void drawVideoThumbnail(final String file) {
        nailLabel = new Label("");
        nailLabel.setIcon(YkUiContext.imgMgr.getImage("defaultClipImage"));
        // the real thumbnail is captured in the background and replaces the default icon
        new Thread() {
            public void run() {
                captureThumbnail(file);

            }

        }.start();

        nailLabel.setAlignment(Component.CENTER);

        // This check only logs; the capture thread has just been started, so the field may not be
        // set yet at this point.
        if (thumbnail == null) {
            log.debug("in drawbideonail is not capture");
        } else {
            log.debug("nailwidth = " + thumbnail.getWidth());
            log.debug("nailheight = " + thumbnail.getHeight());
        }
        form.addComponent(nailLabel);
    }

    /**
     * Synchronized because the capture uses the shared player and videoControl fields. Any
     * failure is logged and leaves the default icon in place.
     */
    public synchronized void captureThumbnail(String file) {
        try {
            // Manager.createPlayer needs both a stream and a content type, so the file is opened
            // as a stream and its type is guessed from the name.
            InputStream in = PimUtil.getInputStreamFromFile(file);
            String contentType = MiscUtil.guessContentType(file);

            player = Manager.createPlayer(in, contentType);
            player.realize();
            // The player is realized first because MMAPI does not hand out controls from an
            // unrealized player.
            videoControl = (VideoControl) player.getControl("VideoControl");

            VolumeControl volCtrlr = (VolumeControl) player
                    .getControl("VolumeControl");
            // A player without volume control plays for the snapshot unmuted.
            if (volCtrlr != null) {
                volCtrlr.setMute(true);
            }

            VideoCanvas videoCanvas = new VideoCanvas(videoControl);
            videoCanvas.getHeight();

            // The player plays muted for 100 ms and is then stopped, keeping its frame, before
            // captureVideo takes the snapshot and closes it.
            player.start();
            Thread.sleep(100);
            player.stop();

            captureVideo();

            // Only a successful snapshot replaces the icons; the progress page also receives it if
            // Send has already been pressed.
            if (null != thumbnail) {
                nailLabel.setIcon(thumbnail);
                if (null != progressPage) {
                    ((PageUploadProgress) progressPage).setThumbnail(thumbnail);
                }
            }
            // Refreshes whichever page is visible: this page repaints its label, and the progress
            // page, whose icon may just have been set, is shown again.
            IPage cp = UiContext.pageMgr.getCurrentPage();
            if (null != cp) {
                if (cp instanceof PageUploadEdit) {
                    nailLabel.repaint();
                }
                if (cp instanceof PageUploadProgress) {
                    cp.show();
                }
            }
        } catch (Exception ex) {
            log.error("captureThumbnail(" + file + ") ", ex);
        }
    }

    /**
     * Requires the player and videoControl that captureThumbnail sets up. It first asks for a
     * snapshot in the default encoding (null), then tries each encoding listed in the
     * video.snapshot.encodings system property until one returns bytes. Those bytes are decoded
     * and scaled into thumbnail. The method returns the thumbnail field, which keeps its old value
     * if no snapshot succeeds.
     */
    public Image captureVideo() {
        Image im = null;
        try {
            byte[] raw = videoControl.getSnapshot(null);
            log.debug("raw=" + raw);
            if (MiscUtil.isEmpty(raw)) {
                String encode = System
                        .getProperty("video.snapshot.encodings");
                log.debug("encoding=" + encode);
                String[] encodings = getEncodings(encode);
                // The loop stops at the first encoding that returns a non-empty array.
                for (int i = 0; MiscUtil.isEmpty(raw)
                        && i < encodings.length; i++) {
                    raw = videoControl.getSnapshot(encodings[i]);
                    log.debug("encodings[" + i + "]=" + encodings[i]
                            + " raw=" + raw);
                }
            }

            if (!MiscUtil.isEmpty(raw)) {
                im = Image.createImage(raw, 0, raw.length);
                thumbnail = createThumbnail(im);
                if (thumbnail == null) {
                    log.debug("nail is not capture");
                } else {
                    log.debug("incapnailwidth" + thumbnail.getWidth());
                    log.debug("incapnailheight" + thumbnail.getHeight());
                }

            }
            player.stop();
        } catch (MediaException me) {
            // Only MediaException is caught here; any other exception still runs the finally block
            // and then reaches captureThumbnail, which logs it.
            log.debug("in captureVideo() ", me);
        } finally {
            // Closed also when no snapshot could be taken.
            player.close();
            player = null;
            videoControl = null;
        }
        return thumbnail;
    }

    // splits the space-separated list of snapshot encodings
    private String[] getEncodings(String urls) {
        // Returns an empty array when the input is empty; otherwise each piece is trimmed, so
        // "jpeg png" gives {"jpeg", "png"}.
        String[] encodingArray = new String[0];
        Vector encodings = new Vector();
        if (MiscUtil.isEmpty(urls)) {
            return encodingArray;
        }

        int index = urls.indexOf(' ');
        while (index > 0) {
            encodings.addElement(urls.substring(0, index).trim());
            urls = urls.substring(index + 1);
            index = urls.indexOf(' ');
        }
        encodings.addElement(urls.trim());

        encodingArray = new String[encodings.size()];
        encodings.copyInto(encodingArray);

        return encodingArray;
    }

    /**
     * Scales sourceImage to fit within 120x90 with its aspect ratio kept, then centres the result
     * on a black 120x90 image that has a three-pixel frame.
     */
    public Image createThumbnail(Image sourceImage) {
        int sourceWidth;
        int sourceHeight;
        sourceWidth = sourceImage.getWidth();
        sourceHeight = sourceImage.getHeight();
        int desWidth = DST_W;
        int desHeight = DST_H;
        // Example: a 176x144 source gives 120*144 = 17280 against 90*176 = 15840, which differ.
        // Since 120*144/176 = 98 is not below 90, the width becomes 90*176/144 = 110, so the
        // scaled image is 110x90. A 320x240 source has the same ratio as the box and stays at
        // 120x90.
        if (desWidth * sourceHeight != desHeight * sourceWidth) {
            if (desWidth * sourceHeight / sourceWidth < desHeight) {
                desHeight = desWidth * sourceHeight / sourceWidth;
            } else {
                desWidth = desHeight * sourceWidth / sourceHeight;
            }
        }

        Image desImage = Image.createImage(desWidth, desHeight);
        Graphics g = desImage.getGraphics();

        // nearest-neighbour scaling: draw the source shifted so that one sampled pixel falls into a 1x1 clip
        int desWeight = 0;
        int desHeightFo = 0;
        for (desHeightFo = 0; desHeightFo < desHeight; desHeightFo++) {
            for (desWeight = 0; desWeight < desWidth; desWeight++) {
                g.setClip(desWeight, desHeightFo, 1, 1);
                // Destination pixel (x, y) takes source pixel (x*sw/dw, y*sh/dh). For example,
                // with a 176-pixel source scaled to 110, x = 10 samples source x = 16 and the
                // source is drawn at offset -6. There is one drawImage per pixel, so a 120x90
                // result needs 10,800 draws.
                int surcoordinatex = desWeight * sourceWidth / desWidth;
                int surcoordinatey = desHeightFo * sourceHeight / desHeight;
                int srSurcoordinatex = desWeight - surcoordinatex;
                int srSurcoordinatey = desHeightFo - surcoordinatey;
                g.drawImage(sourceImage, srSurcoordinatex, srSurcoordinatey);
            }
        }

        // The spare space is halved to centre the image: a 110x90 image is drawn at (5, 0), which
        // leaves black bars 5 pixels wide.
        Image image = Image.createImage(DST_W, DST_H);
        g = image.getGraphics();
        g.setColor(0x000000);
        g.fillRect(0, 0, DST_W, DST_H);
        g.drawImage(desImage, (DST_W - desWidth) >> 1, (DST_H - desHeight) >> 1);

        // Three nested one-pixel rectangles, each one pixel further in, form the frame.
        g.setColor(0x2e2d2b);
        g.drawRect(0, 0, DST_W - 1, DST_H - 1);

        g.setColor(0x60869b);
        g.drawRect(1, 1, DST_W - 3, DST_H - 3);

        g.setColor(0x000000);
        g.drawRect(2, 2, DST_W - 5, DST_H - 5);

        return image;

    }

    /**
     * Sends the partner id from the device properties, the fixed publicType and catIds values,
     * localized tags, the title encoded as UTF-8, the user id passed through MD5.get15bitUsername
     * and the stored password. The file is attached with its path mapped to its guessed content
     * type. The progress page is the ProgressListener, and a failure or an exception ends in its
     * progressError.
     */
    public void doUpload(Object progressPage) {
        log.debug("file = " + file);
        int ret = UPLOAD_FAIL;
        try {
            Vector params = new Vector();
            params.addElement(new MultipartPostArgItem("partnerid", Device
                    .getProperty("PID")));// PID
            params.addElement(new MultipartPostArgItem("publicType", "0"));// publicType
            params.addElement(new MultipartPostArgItem("catIds", "92"));// catIds
            params.addElement(new MultipartPostArgItem("tags",
                    YkUiContext.strMgr.getString("upload_tags")));// tags

            params.addElement(new MultipartPostArgItem("title", filetitleValue
                    .getEditorText(), "UTF-8"));// title
            params.addElement(new MultipartPostArgItem("username", MD5
                    .get15bitUsername(YkUiContext.proxy.getUserInfo()
                            .getUserId())));
            params.addElement(new MultipartPostArgItem("password", YkUiContext.proxy
                    .getUserInfo().getPassword()));

            Hashtable binaryParams = new Hashtable();
            binaryParams.put(file, MiscUtil.guessContentType(file));
            YkUploadFileUtil uploader = new YkUploadFileUtil();
            ((PageUploadProgress) progressPage).setUploader(uploader);
            ret = uploader.callMethod(params, binaryParams,
                    (ProgressListener) progressPage);

        } catch (Exception e) {
            log.debug("Could not upload. ", e);
            ret = UPLOAD_FAIL;
        }
        if (ret != UPLOAD_SUCCESS) {
            ((ProgressListener) this.progressPage).progressError();
        }

    }

    /**
     * Rejects a title that is empty, longer than 50 characters or numeric according to
     * MiscUtil.isNumeric, and shows the invalid-title notice; the parameter hides the field of the
     * same name.
     */
    private boolean checkInput(String filetitleValue) {
        log.debug("title = " + filetitleValue);
        if (MiscUtil.isEmpty(filetitleValue) || filetitleValue.length() > 50
                || MiscUtil.isNumeric(filetitleValue)) {
            YNotice.showNotice(YNotice.ID_UPLOAD_INVALID_TITLE);
            return false;
        }
        return true;
    }

}
