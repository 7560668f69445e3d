/*
 * Shows clip thumbnails in five overlapping slots (small, middle, big centre, middle, small) and
 * slides them one slot per LEFT or RIGHT game key with a short animation. The first paint sizes
 * the slots from twelfths of the width and precomputes the rectangles of every frame for both
 * directions. A key press schedules a MovingDrawTask on a new Timer. Its ticks scale the frame
 * images once, advance animateCount and repaint, and its last tick rotates clips so a new clip
 * sits at focusIndex, then tells the listener. The timer thread and paint each skip work while the
 * other's flag, isPrepareClipInfo or isDrawing, is set.
 */
package com.sonyericsson.ykjc.ui.component;

import com.sonyericsson.ykjc.model.VideoInfo;
import com.sonyericsson.ykjc.ui.IndependentComponent;
import com.sonyericsson.ykjc.ui.YkUiContext;
import com.sun.lwuit.Container;
import com.sun.lwuit.Display;
import com.sun.lwuit.Font;
import com.sun.lwuit.Graphics;
import com.sun.lwuit.Image;
import com.sun.lwuit.geom.Dimension;
import com.sun.lwuit.geom.Rectangle;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * ビデオクリップ一覧 描写コンポーネント
 * 水平方向にビデオクリップ一覧を描写
 */
public class HorizontalClipBrowser extends Container implements KeyConsumer,IndependentComponentCreator {
	
	private Image playImage = null;

    /**
     * Index into clips of the clip in the centre slot; at rest focusIndex + startDrawPosition is
     * 2, the big slot.
     */
    private int focusIndex = 0; //フォーカスを持っているindex
    /**
     * Array order is display order and is rotated after each move; id keeps each clip's index in
     * the images first passed in, which setClip and refresh use to find it.
     */
    private ClipInfo[] clips = null; //各アイテム情報
    /**
     * Holds the clip that wraps around during a move: the last one for a right move, the first for
     * a left move. It is drawn at the entering position when there are five or more clips, and
     * written back into clips when the move ends.
     */
    private ClipInfo tempClip = null; //移動の際の仮ビデオクリップ
    private Dimension bigImageSize = null; //中央の画像サイズ
    private Dimension middleImageSize = null;  //中画像サイズ
    private Dimension smallImageSize = null; //小画像サイズ
    private boolean isInitialized = false;
    /**
     * The task cancels this Timer when a move ends, so keyPressed replaces it before scheduling
     * again; a cancelled java.util.Timer cannot schedule new tasks.
     */
    private Timer timer = new Timer();
    private int state = STATE_NORMAL_DRAW; //当前状态(普通绘制、移动绘制)
    private ClipBrowserListener  listener = null;
    
    private static final int STATE_NORMAL_DRAW = 1; //普通绘制
    private static final int STATE_MOVING_DRAW = 2; //移动绘制
    private static final int PERIODIC_INTERVAL = 100; //移動時のフレーム描写間隔(ms)
    private static final int RENDER_CLIPS_NUM = 5; //描写するクリップ数
    private Vector animatePosLeftMoving = new Vector();  //左移動用の座標
    private Vector animatePosRightMoving = new Vector(); //右移動用の座標
    /**
     * Index 0 is null and index k holds the scaled images for frame k, one per clip index up to
     * five; built on the first tick of a move and cleared at its end.
     */
    private Vector animateImages = new Vector(); //插值画像
    private Image tempAnimateImage = null; //插值画像（仮画像）
    /**
     * Also sets the animated ticks per move; each position vector holds frameNum + 1 entries,
     * entry 0 being the rest layout.
     */
    private int frameNum = RENDER_CLIPS_NUM; //1回の移動のフレーム数
    /**
     * In pixels; every slot position and size is a multiple of it.
     */
    private int spaceUnit = 0; //幅の単位
    /**
     * Frame index that paint draws, 0 to frameNum; 0 means the rest layout.
     */
    private int animateCount = 0; //現在の插值フレーム
    private int animateMovingDirection; //移動中の方向
    /**
     * Set by the timer thread while it builds frames or changes clips and focus; paint returns at
     * once and keyPressed ignores keys while it is true.
     */
    private boolean isPrepareClipInfo = false;
    /**
     * True while paint runs; a timer tick that sees it returns without advancing, so the move
     * takes one period longer.
     */
    private boolean isDrawing = false;
    private String emptyText = null;
    private Image defaultImage = null;
    private Image shadowImage = null;
    /**
     * Subtracted from the free height when centring each slot vertically, leaving room under the
     * images for the centre shadow.
     */
    private int shadowDiffY = 8; //影部分の高さ
    private int initFocusItem; //初期フォーカス項目
    /**
     * Added to a clip index to pick its slot in the five-entry layouts; it shifts short lists
     * right so the focused clip lands in slot 2.
     */
    private int startDrawPosition = 0; //描写開始位置
    /**
     * Indexed like clips; each entry caches that clip's image scaled for the rest layout and is
     * cleared whenever the image or the clip order changes.
     */
    private Image[] normalBuffer; //通常描写時の拡縮済み画像
    
    /**
     * Images are looked up before initClipInfos because it uses defaultImage for null entries.
     * With an empty array clips stays null, so the component is not focusable and paints only the
     * empty text.
     */
    public HorizontalClipBrowser(Image[] clipImages,int initFocusItem,Dimension preferredSize){
    	playImage = YkUiContext.imgMgr.getImage("videoplay");
    	defaultImage = YkUiContext.imgMgr.getImage("defaultClipImage");
        shadowImage = YkUiContext.imgMgr.getImage("clipShadow");
        initClipInfos(clipImages,initFocusItem);
        setPreferredSize(preferredSize);
        setFocusable(clipImages.length > 0);
    }
    
    /**
     * リスナーを登録
     */
    public void setHorizontalClipBrowserListener(ClipBrowserListener l){
        listener = l;
    }
    
    /**
     * 各種サイズパラメータを計算
     */
    private void calcImageSizeParam() {
        //幅を12等分して、大・中・小画像のサイズを決める
        int width = this.getWidth();

        // Example: width 240 gives spaceUnit 20, so big is 120x90, middle 80x60 and small 40x30;
        // any remainder of width/12 is left unused at the right.
        spaceUnit = width/12;

        //大画像ワーク作成
        int w = spaceUnit * 6;
        int h = (w*3)/4; //4:3
        
        bigImageSize = new Dimension(w,h);
        
        //中画像ワーク作成
        w = spaceUnit * 4;
        h = (w*3)/4;
        
        middleImageSize = new Dimension(w,h);
        
        //小画像ワーク作成
        w = spaceUnit * 2;
        h = (w*3)/4;
        smallImageSize = new Dimension(w,h);
        
    }
    
    /**
     * 插值坐標計算(左移動用)
     */
    private void calcAnimatePosLeftMoving(){
    	// Frames of an earlier layout (before setClips) are replaced, not appended to.
    	animatePosLeftMoving.removeAllElements();
    	// Coordinates include the component's own x and y, so paint draws with them unchanged.
    	int baseX = getX();
    	int baseY = getY();
        int height = this.getHeight();
        
        // 1フレーム毎の移動量
        int w4 = spaceUnit/frameNum;
        int x4 = 2*spaceUnit/frameNum;
        int x3 = 4*spaceUnit/frameNum;
        int w3 = 3*spaceUnit/frameNum;
        //1フレーム毎の上下の移動量
        int h4 = (middleImageSize.getHeight() - smallImageSize.getHeight())/(2*frameNum);
        int h3 = (bigImageSize.getHeight() - middleImageSize.getHeight())/(2*frameNum);
        
        //小⇔中 横サイズ変化量
        int ws4 = (middleImageSize.getWidth() - smallImageSize.getWidth())/frameNum;
        //小⇔中 縦サイズ変化量
        int hs4 = (middleImageSize.getHeight() - smallImageSize.getHeight())/frameNum;
        
        //中⇔大 横サイズ変化量
        int ws3 = (bigImageSize.getWidth() - middleImageSize.getWidth())/frameNum;
        //中⇔大 縦サイズ変化量
        int hs3 = (bigImageSize.getHeight() - middleImageSize.getHeight())/frameNum;
        
        // Rest positions in units: x at 0, 1, 3, 7 and 10, so neighbouring slots overlap; each y
        // centres its slot's height in the height left after shadowDiffY.
        int x1 = baseX;
        int y1 = baseY + (height - smallImageSize.getHeight()-shadowDiffY)/2;
        int x2 = baseX + spaceUnit;
        int y2 = baseY + (height - middleImageSize.getHeight()-shadowDiffY)/2;
        int x3_1 = baseX + 3*spaceUnit;
        int y3 = baseY +(height - bigImageSize.getHeight()-shadowDiffY)/2;
        int x4_1 = baseX + 7*spaceUnit;
        int y4 = baseY + (height - middleImageSize.getHeight()-shadowDiffY)/2;
        int x5 = baseX + 10*spaceUnit;
        int y5 = baseY + (height - smallImageSize.getHeight()-shadowDiffY)/2;
        
        // Runs to frameNum inclusive: entry 0 is the rest layout and entry frameNum has every slot
        // on its left neighbour's position and size.
        for (int i = 0; i < frameNum + 1; i++) {
            Rectangle[] framePos = new Rectangle[RENDER_CLIPS_NUM];
            // Slot 0 stays small and slides one unit right, under slot 1, which shrinks to small
            // at x 0.
            Rectangle tFramePos = new Rectangle(x1+w4*i,y1,smallImageSize);
            framePos[0] = tFramePos;
            tFramePos = new Rectangle(x2-w4*i,y2+h4*i,new Dimension(middleImageSize.getWidth()-ws4*i, middleImageSize.getHeight()-hs4*i));
            framePos[1] = tFramePos;
            tFramePos = new Rectangle(x3_1-x4*i,y3+h3*i,new Dimension(bigImageSize.getWidth()-ws3*i,bigImageSize.getHeight()-hs3*i));
            framePos[2] = tFramePos;
            tFramePos = new Rectangle(x4_1-x3*i,y4-h3*i,new Dimension(middleImageSize.getWidth()+ws3*i, middleImageSize.getHeight()+hs3*i));
            framePos[3] = tFramePos;
            tFramePos = new Rectangle(x5-w3*i,y5-h4*i,new Dimension(smallImageSize.getWidth()+ws4*i, smallImageSize.getHeight()+hs4*i));
            framePos[4] = tFramePos;
            // The wrapping copy starts one unit left of slot 4 and slides right into slot 4's rest
            // position at small size.
            tFramePos = new Rectangle(x5-spaceUnit+w4*i,y5,smallImageSize);
            AnimatePos animatePos = new AnimatePos();
            animatePos.framePos = framePos;
            animatePos.tempFramePos = tFramePos;
            animatePosLeftMoving.addElement(animatePos);
        }
    }
    
    
    /**
     * 插值坐標計算(右移動用)
     */
    private void calcAnimatePosRightMoving(){
    	// Mirror of calcAnimatePosLeftMoving: each slot grows or shrinks into its right
    	// neighbour's place, slot 4 slides one unit left at small size, and the wrapping copy
    	// slides from x 1 unit to x 0.
    	animatePosRightMoving.removeAllElements();
    	int baseX = getX();
    	int baseY = getY();
        int height = this.getHeight();
    	
        // 1フレーム毎の移動量
        int w4 = spaceUnit/frameNum;
        int x4 = 2*spaceUnit/frameNum;
        int x3 = 4*spaceUnit/frameNum;
        int w3 = 3*spaceUnit/frameNum;
        //1フレーム毎の上下の移動量
        int h4 = (middleImageSize.getHeight() - smallImageSize.getHeight()) / (2 * frameNum);
        int h3 = (bigImageSize.getHeight() - middleImageSize.getHeight()) / (2 * frameNum);
        
        //小⇔中 横サイズ変化量
        int ws4 = (middleImageSize.getWidth() - smallImageSize.getWidth())/frameNum;
        //小⇔中 縦サイズ変化量
        int hs4 = (middleImageSize.getHeight() - smallImageSize.getHeight())/frameNum;
        
        //中⇔大 横サイズ変化量
        int ws3 = (bigImageSize.getWidth() - middleImageSize.getWidth())/frameNum;
        //中⇔大 縦サイズ変化量
        int hs3 = (bigImageSize.getHeight() - middleImageSize.getHeight())/frameNum;
        
        int x1 = baseX;
        int y1 = baseY + (height - smallImageSize.getHeight()-shadowDiffY)/2;
        int x2 = baseX + spaceUnit;
        int y2 = baseY + (height - middleImageSize.getHeight()-shadowDiffY)/2;
        int x3_1 = baseX + 3*spaceUnit;
        int y3 = baseY +(height - bigImageSize.getHeight()-shadowDiffY)/2;
        int x4_1 = baseX + 7*spaceUnit;
        int y4 = baseY + (height - middleImageSize.getHeight()-shadowDiffY)/2;
        int x5 = baseX + 10*spaceUnit;
        int y5 = baseY + (height - smallImageSize.getHeight()-shadowDiffY)/2;
        
        for (int i = 0; i < frameNum + 1; i++) {
            Rectangle[] framePos = new Rectangle[RENDER_CLIPS_NUM];
            Rectangle tFramePos = new Rectangle(x1+w4*i,y1-h4*i,new Dimension(smallImageSize.getWidth()+ws4*i, smallImageSize.getHeight()+hs4*i));
            framePos[0] = tFramePos;
            tFramePos = new Rectangle(x2+x4*i,y2-h3*i,new Dimension(middleImageSize.getWidth()+ws3*i, middleImageSize.getHeight()+hs3*i));
            framePos[1] = tFramePos;
            tFramePos = new Rectangle(x3_1+x3*i,y3+h3*i,new Dimension(bigImageSize.getWidth()-ws3*i, bigImageSize.getHeight()-hs3*i));
            framePos[2] = tFramePos;
            tFramePos = new Rectangle(x4_1+w3*i,y4+h4*i,new Dimension(middleImageSize.getWidth()-ws4*i, middleImageSize.getHeight()-hs4*i));
            framePos[3] = tFramePos;
            tFramePos = new Rectangle(x5-w4*i,y5,smallImageSize);
            framePos[4] = tFramePos;
            tFramePos = new Rectangle(x1+spaceUnit-w4*i,y1,smallImageSize);
            AnimatePos animatePos = new AnimatePos();
            animatePos.framePos = framePos;
            animatePos.tempFramePos = tFramePos;
            animatePosRightMoving.addElement(animatePos);
        }
    }
    
    /**
     * 插值用のタイマータスク
     */
    private static class MovingDrawTask extends TimerTask {
        private final HorizontalClipBrowser owner;
        private int movingDirection;
        private int count;
        private int totalCnt;

        /**
         * Set when the halfway tick shifted focusIndex, so the final tick knows to shift it back
         * once clips are rotated.
         */
        private boolean focusChangedDuringMoving;

        private MovingDrawTask(HorizontalClipBrowser browser) {
            owner = browser;
            count = 0;
            totalCnt = 0;
            focusChangedDuringMoving = false;
        }
        /**
         * 移動方向をセットする
         */
        public void setDirection(int direction, int totalCount) {
            // Clearing the cache makes the first rest paint after the move rescale every clip;
            // count drives the ticks while totalCnt stays fixed to find the halfway frame.
            for (int i = 0; i < owner.normalBuffer.length; i++) {
                owner.normalBuffer[i] = null;
            }
            movingDirection = direction;
            count = totalCount;
            totalCnt = totalCount;
            owner.animateCount = 0;
            focusChangedDuringMoving = false;
        }

        /**
         * タイマータスク
         */
        public synchronized void run() {
            // Skipped while paint runs on the other thread; count is not decreased, so the frame
            // is retried next period.
            if (owner.isDrawing) {
                return;
            }

            // Each tick with count above 0 advances one frame; with frameNum 5 that is five
            // frames, and the tick after them finishes the move.
            if (count > 0) {
                owner.isPrepareClipInfo = true;
                // Builds the frame images only on the first tick, while animateCount is still 0;
                // the flag keeps paint away during the build.
                owner.prepareRenderMoving(movingDirection);
                owner.animateCount++;

                //移動の途中でフォーカスを一時的に移す
                if (owner.animateCount == totalCnt / 2) {
                    // Reached at frame totalCnt / 2, frame 2 when frameNum is 5: focus moves one
                    // step the way the strip travels, onto the clip sliding into the centre, but
                    // never past either end of clips.
                    focusChangedDuringMoving = false;
                    if (movingDirection == MovingDirection.MOVING_LEFT
                            && owner.focusIndex < owner.clips.length - 1) {
                        owner.focusIndex++;
                        focusChangedDuringMoving = true;
                    } else if (movingDirection == MovingDirection.MOVING_RIGHT
                            && owner.focusIndex > 0) {
                        owner.focusIndex--;
                        focusChangedDuringMoving = true;
                    }
                }

                owner.isPrepareClipInfo = false;
                owner.repaint();
                count--;
            } else { //動作終了時
                
                // Final tick. The halfway focus shift is undone because rotating clips brings the
                // new clip to the same focusIndex; with two clips nothing rotates, so the shift is
                // kept and is the move itself.
                owner.animateImages.removeAllElements();
                if (focusChangedDuringMoving && owner.clips.length != 2) {
                    if (movingDirection == MovingDirection.MOVING_LEFT) {
                        owner.focusIndex--;
                    } else {
                        owner.focusIndex++;
                    }
                }
                owner.isPrepareClipInfo = true;
                // Stops this task's repeats and leaves the Timer unusable, which is why keyPressed
                // creates a new one.
                owner.timer.cancel();
                owner.animateCount = 0;
                owner.state = STATE_NORMAL_DRAW;
                // Runs with isPrepareClipInfo set, so paint never sees the array half-shifted.
                owner.resetClipsInfoAfterMoving(movingDirection);
                // Images cached by a paint during the move belong to the order before it.
                for (int i = 0; i < owner.normalBuffer.length; i++) {
                    owner.normalBuffer[i] = null;
                }
                owner.isPrepareClipInfo = false;
                // Two clips never rotate; the start offset puts the focused one in the centre:
                // focus 0 uses slots 2 and 3, focus 1 uses slots 1 and 2.
                if (owner.clips.length == 2) {
                    if (owner.focusIndex == 0) {
                        owner.startDrawPosition = 2;
                    } else {
                        owner.startDrawPosition = 1;
                    }
                }
                owner.repaint();
                
                if (owner.listener != null) {
                    //移動終了後に選択フォーカスがどのclipにあるかを親GUIに伝える
                    owner.listener.selectClipChanged(owner.clips[owner.focusIndex].id);
                }
            }
        }

    }
    
    /**
     * 移動前の情報を生成する
     * @param direction 移動方向
     */
    private void prepareRenderMoving(int direction) {
        // Only the first tick of a move builds frames; later ticks find animateCount above 0 and
        // return.
        if (animateCount != 0) {
            return;
        }
        tempClip = null;
        
        // tempClip keeps the wrapping clip while the array is shifted at the end of the move.
        if (direction == MovingDirection.MOVING_RIGHT) {
            tempClip = new ClipInfo();
            tempClip.id = clips[clips.length - 1].id;
            tempClip.image = clips[clips.length - 1].image;
            
           
        } else {
            tempClip = new ClipInfo();
            tempClip.id = clips[0].id;
            tempClip.image = clips[0].image;
            
            
        }
        if (tempClip != null) {
            // Scaled once to the small size, the only size the entering copy is drawn at.
            tempAnimateImage = tempClip.image.scaled(smallImageSize.getWidth(),smallImageSize.getHeight());
        }
        animateImages.removeAllElements();
        Vector animatePos = null;
        
        // Picks the layouts from the field, which keyPressed sets to the same value as direction.
        if (animateMovingDirection == MovingDirection.MOVING_LEFT){
            animatePos = animatePosLeftMoving;
        } else {
            animatePos = animatePosRightMoving;
        }
        
        
        animateImages.addElement(null); //フレーム0は通常描写
        
        // Frames 1 to frameNum each get one image per clip, at most five, scaled to the rectangle
        // of slot i + startDrawPosition in frame j. Example: with three clips startDrawPosition is
        // 1, so clips 0 to 2 are scaled for slots 1 to 3.
        for (int j = 1; j < frameNum + 1; j++) {
        	
            AnimatePos pos = (AnimatePos) animatePos.elementAt(j);
            Rectangle[] array = pos.framePos;
            int len = clips.length;
            if (array.length < clips.length) {
                len = array.length;
            }
            Image[] images = new Image[len];
            for (int i = 0; i < len; i++) {
                if (clips[i].image != null) {
                    Image image = clips[i].image.scaled(array[i + startDrawPosition].getSize().getWidth(),
                            array[i + startDrawPosition].getSize().getHeight());
                    images[i] = image; 
                } else {
                    images[i] = null;
                }
               
            }
            animateImages.addElement(images);
           
            
            
        }

    }
    
    //移動終了後の清理動作
    private void resetClipsInfoAfterMoving(int direction) {
        // Rotates clips one step to match the slide. Example with ids [0,1,2,3,4]: a right move
        // gives [4,0,1,2,3], a left move [1,2,3,4,0]. Two clips, or a move with no wrapping copy,
        // leave the array as it is.
        if (clips.length == 2) { 
            return;
        }
        if (tempClip == null) {
            return;
        }
        if (direction == MovingDirection.MOVING_RIGHT) {
            for (int i = clips.length - 1; i > 0; i--) {
               
                clips[i] = clips[i - 1];
            }
            clips[0] = tempClip; 
        } else {
            for (int i = 0; i < clips.length - 1; i++) {
                
                clips[i] = clips[i + 1];
            }
            clips[clips.length - 1] = tempClip; 
        }
        // Clearing it stops paint from drawing the entering copy in the rest layout.
        tempClip = null;
            
       
    }

    /**
     * 該当のClipInfo クラスのフィールドを初期化する<br>
     * 中央のフォーカス初期位置を計算する
     */
    private void initClipInfos(Image[] images,int initFocusItem) {
    	// A null or empty array returns before anything changes, so the previous clips, focus and
    	// cache stay in place.
    	if(images == null) return;
    	if(images.length <1) return;
    	
    	/**
         *初期画像数→中央の画像位置
         * Image		: Position
         * 1image		: 0
         * 2image		: 0 
         * 3image		: 1
         * 4image		: 1
         * not special	: 2
         */
    	switch(images.length){
    	case 1:
    		focusIndex = 0;break;
    	case 2:
    		focusIndex = 0;break;
    	case 3:
    		focusIndex = 1;break;
    	case 4:
    		focusIndex = 1;break;
    	default:
    		focusIndex = 2;break;
    	}
    	
        // Reallocated to the new size, discarding every scaled image from before.
        normalBuffer = new Image[images.length];
        clips = new ClipInfo[images.length];
        //パラメータにクリップイメージ情報を設定
        for (int i = 0; i < clips.length; i++) {
            clips[i] = new ClipInfo();
            clips[i].id = i;
            // Missing thumbnails get the placeholder and keep isRealImg false, which lets setClip
            // and refresh replace them later.
            if (images[i] != null) {
                clips[i].image = images[i];
                clips[i].isRealImg = true;
                
            } else {
                clips[i].image = defaultImage;
            }
        }
        // An out-of-range request, such as -1, keeps the default centre, and then loop is 0 and
        // nothing rotates.
        this.initFocusItem = focusIndex;
        //初期フォーカス項目が中央に来るようにクリップを回転させる
        if (initFocusItem >= 0 && initFocusItem < clips.length) {
            this.initFocusItem = initFocusItem;
            
        }
        // Rotating right loop times moves the clip with id initFocusItem to focusIndex. Example:
        // six images, focusIndex 2, initFocusItem 4: loop is -2 + 6 = 4, and four right rotations
        // of [0..5] give [2,3,4,5,0,1], with id 4 at index 2.
        int loop = focusIndex - this.initFocusItem;
        if (loop < 0) {
            loop += clips.length;
        }
        
        for (int l = 0; l < loop; l++) {
            ClipInfo last = clips[clips.length - 1];
            for (int j = clips.length - 1; j > 0; j--) {
                clips[j] = clips[j - 1];
            }
            clips[0] = last;
        }
    }

    /**
     * キーパターンに対してクリックの際の処理を決める
     */
    public void keyPressed(int keyCode) {
        
        // Keys are ignored during a move, while the timer thread changes clips, with no clips, or
        // with one clip.
        if (state != STATE_NORMAL_DRAW) {
            return;
        }
        if (isPrepareClipInfo) {
            return;
        }
        if (clips == null){
            return;
        }
        if (clips.length < 2) {
            return;
        }

        int gameAction = Display.getInstance().getGameAction(keyCode);
        // RIGHT slides the strip left.
        if (gameAction == Display.GAME_RIGHT) {
            // The earlier Timer is cancelled and replaced, since the task cancels the Timer it
            // runs on when a move ends.
            timer.cancel();
            timer = new Timer();
            MovingDrawTask task = new MovingDrawTask(this);
            task.setDirection(MovingDirection.MOVING_LEFT,frameNum);
            // Set before scheduling, since the first tick builds the frames for it at once.
            animateMovingDirection = MovingDirection.MOVING_LEFT;
            // Delay 0 and a 100 ms period: the first frame is prepared at once, and a five-frame
            // move takes about six ticks.
            timer.schedule(task, 0, PERIODIC_INTERVAL );
            state = STATE_MOVING_DRAW;
            
        } else if (gameAction == Display.GAME_LEFT) {
            timer.cancel();
            timer = new Timer();
            MovingDrawTask task = new MovingDrawTask(this);
            task.setDirection(MovingDirection.MOVING_RIGHT,frameNum);
            animateMovingDirection = MovingDirection.MOVING_RIGHT;
            timer.schedule(task, 0, PERIODIC_INTERVAL );
            state = STATE_MOVING_DRAW;
            
        }
            
    }

    /**
     * 描写処理
     */
    public void paint(Graphics g) {
    	
        // Layout depends on the component's current position and width, so it is computed on the
        // first paint and again after setClips clears isInitialized; the sizes must come first
        // because both position tables read them.
        if (!isInitialized) {
            calcImageSizeParam(); //初期化処理
            calcAnimatePosLeftMoving();
            calcAnimatePosRightMoving();
            calStartDrawPosition();
            isInitialized = true;
        }
        
        if (clips == null) { //clips未設定時
            if (emptyText != null) {
                g.setColor(0x000000);
                Font f = Font.createSystemFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_SMALL);
                g.setFont(f);
                g.drawString(emptyText, getX()  + (getWidth() - g.getFont().stringWidth(emptyText))/2, getY() + (getHeight()-g.getFont().getHeight())/2);
            }
            return;
        }
        
        if (isPrepareClipInfo) { //移動の際に経由する処理の場合
            return;
        }
        //描写
        int theState = state;
        // A move scheduled but not yet ticked still draws the rest layout, since its frame images
        // are not built yet.
        if (state != STATE_NORMAL_DRAW && animateCount == 0) {
            theState = STATE_NORMAL_DRAW;
            
        }
       
        isDrawing = true; //描写中フラグを立てる
        AnimatePos pos;
        Rectangle[] array;
        Image[] images = null;
        if (theState == STATE_NORMAL_DRAW) {
            // Frame 0 of the left table is the rest layout; frame 0 of the right table holds the
            // same rectangles.
            pos = (AnimatePos)animatePosLeftMoving.elementAt(0);
            array = pos.framePos;
        } else if (animateMovingDirection == MovingDirection.MOVING_LEFT) { //左移動
            pos = (AnimatePos)animatePosLeftMoving.elementAt(animateCount);
            array = pos.framePos;
            images = (Image[])animateImages.elementAt(animateCount);
            
        } else { //右移動
            pos = (AnimatePos)animatePosRightMoving.elementAt(animateCount);
            array = pos.framePos;
            images = (Image[])animateImages.elementAt(animateCount);
            
        }
        
        //画面外から入ってくる仮クリップの描写
        if (tempClip != null && clips.length >= RENDER_CLIPS_NUM ) {
            // Drawn before the real slots so they paint over it.
            if (theState == STATE_NORMAL_DRAW) {
                Image image = tempClip.image.scaled(pos.tempFramePos.getSize().getWidth(),pos.tempFramePos.getSize().getHeight());
                g.drawImage(image, pos.tempFramePos.getX(), pos.tempFramePos.getY());
            } else {
                
                g.drawImage(tempAnimateImage, pos.tempFramePos.getX(), pos.tempFramePos.getY());
            }
            borderDraw(g, pos.tempFramePos, false);
        }
        //カーソル左側の描写処理
        for (int i = 0; i < focusIndex && i < array.length; i++) {
            int j = i + startDrawPosition;
            if (theState == STATE_NORMAL_DRAW) {
                // Cached per clip index, so repeated rest paints do not rescale.
                if (normalBuffer[i] == null) {
                    normalBuffer[i] = clips[i].image.scaled(array[j].getSize().getWidth(),array[j].getSize().getHeight());
                }
                g.drawImage(normalBuffer[i],array[j].getX(),array[j].getY());
                
            } else {
                
                
                g.drawImage(images[i],array[j].getX(),array[j].getY());
            }
            borderDraw(g, array[j], false);
            
        }
        
        //カーソル右側の描写処理
        int index = clips.length - 1;
        if(index > array.length - 1){
            index = array.length - 1;
        }
        for (int i = index; i > focusIndex; i--) {
            int j = i + startDrawPosition;
            if (theState == STATE_NORMAL_DRAW) {
                if (clips[i].image != null) {
                    if (normalBuffer[i] == null) {
                        normalBuffer[i] = clips[i].image.scaled(array[j].getSize().getWidth(),array[j].getSize().getHeight());
                    }
                    g.drawImage(normalBuffer[i],array[j].getX(),array[j].getY());
                }
                
            } else {
                
                g.drawImage(images[i],array[j].getX(),array[j].getY());
                
            }
            borderDraw(g, array[j], false);
            
        }
        //フォーカス有場合描写処理
        int j = focusIndex + startDrawPosition;
        if (theState == STATE_NORMAL_DRAW) {
            // The shadow sits just below the centre image and appears only in the rest layout.
            shadowDraw(g, array[j]);
            if (clips[focusIndex].image != null) {
                if (normalBuffer[focusIndex] == null) {
                    normalBuffer[focusIndex] = clips[focusIndex].image.scaled(array[j].getSize().getWidth(),array[j].getSize().getHeight());
                }
                g.drawImage(normalBuffer[focusIndex],array[j].getX(),array[j].getY());
                
            }
            
        } else {
            
            g.drawImage(images[focusIndex],array[j].getX(),array[j].getY());
        }
        borderDraw(g, array[j], true);
        // The play icon appears only when the component has focus and nothing is moving.
        if (hasFocus() && theState == STATE_NORMAL_DRAW) {
            Rectangle rect = array[j];
            if (playImage != null) {
                int x = rect.getX() + (rect.getSize().getWidth()-playImage.getWidth())/2;
                int y = rect.getY() + (rect.getSize().getHeight()-playImage.getHeight())/2;
                g.drawImage(playImage,x,y);
            }
        }

        isDrawing = false;
    }

   /**
     * フォーカスを持っているクリップのIDを取得します.
     * @return クリップID
     */
    public int getCurrentSelectClip() {
        // Returns the original image index of the centre clip, or -1 before any clips are set.
        if (clips != null) {
            return clips[focusIndex].id;
        }
        return -1;
    }
    
    /**
     *  clips未設定時に表示するテキストを設定
     */
    public void setEmptyText(String str){
        this.emptyText = str;
    }
    
    /**
     * クリップイメージを設定.
     * @param clipImages クリップイメージ配列
     */
    public void setClips(Image[] clipImages) {
        // Passes the focused id so the same clip stays centred; with no clips yet, the default
        // centre is used.
        initClipInfos(clipImages, clips != null ? clips[focusIndex].id : -1);
        
        // The next paint recomputes slot geometry and startDrawPosition for the new clip count.
        isInitialized = false; //再初期化フラグを立てる
    }
    
    public void setClip(Image clipImage,int position){
    	
       
        // position is matched against id, the clip's index in the images first given, not its
        // place in the rotated array; only a clip still showing the placeholder is replaced and
        // its cached scale dropped, and the change shows on the next repaint.
        if(clipImage == null || clips == null){
        	
            return ;
        }
            
        for(int i=0;i<clips.length;i++){
           
            if(clips[i].id == position && clips[i].isRealImg == false){
               
                clips[i].image = clipImage;
                clips[i].isRealImg = true;
                normalBuffer[i] = null;
                return ;
                
            }
        }
    }
    
    /**
     * 外枠を描写する
     */
    private void borderDraw(Graphics g, Rectangle rect, boolean focus) {
        // Draws three nested outlines, inner black, then two coloured bands, starting xy pixels
        // inside rect and stepping one pixel out and two wider and taller each time. Unfocused, xy
        // is 2: offsets 2, 1 and 0 with widths w-5, w-3, w-1 and heights h-4, h-2, h. Focused, the
        // middle band has two lines, xy is 3, and the outermost still lands at offset 0 with width
        // w-1 and height h.
        int x = rect.getX();
        int y = rect.getY();
        
        int borderline1 = 1; //(境界線太さ)
        int borderlineColor1 = 0x000000; 
        
        int borderline2 = 1;
        int borderlineColor2 = 0x60869b; 
        int borderline3 = 1;
        int borderline3Color = 0x2e2d2b;
        
        //Focus的画像
        if(focus && hasFocus()){
            borderline2 = 2;
            borderlineColor2 = 0xbbe1f4; 
            borderline3 = 1;
            borderline3Color = 0x1278a8; 
            
        }
        
        int xy = borderline1 + borderline2 + borderline3 - 1;

        x += (xy);
        y += (xy);

        int swidth, sheight;
        swidth = rect.getSize().getWidth() - (2 * xy) - 1;
        sheight = rect.getSize().getHeight() - (2 * xy);

        g.setColor(borderlineColor1);
        for (int i = 0; i < borderline1; i++) {
            g.drawRect(x--, y--, swidth, sheight);
            swidth += 2;
            sheight += 2;
        }

        g.setColor(borderlineColor2);
        for (int i = 0; i < borderline2; i++) {
            g.drawRect(x--, y--, swidth, sheight);
            swidth += 2;
            sheight += 2;
        }

        g.setColor(borderline3Color);
        for (int i = 0; i < borderline3; i++) {
            g.drawRect(x--, y--, swidth, sheight);
            swidth += 2;
            sheight += 2;
        }
    }
    
    //中央画像に影を描写する
    private void shadowDraw(Graphics g, Rectangle rect){
        if(shadowImage != null){
            // Placed 2 pixels below the rectangle at its left edge; nothing is drawn when the
            // shadow image is missing.
            g.drawImage(shadowImage, rect.getX(), rect.getY() + rect.getSize().getHeight() + 2);    
        }
        
    }
    
    /**
     * 描写開始位置を計算する
     */
    private void calStartDrawPosition() {
        // Matches the focusIndex table in initClipInfos so the centre clip lands in slot 2: 1 or 2
        // clips start at slot 2, 3 or 4 at slot 1, more at slot 0. With no clips the previous
        // value is kept.
        if (clips == null){
            return;
        }
        switch (clips.length) {
            case 1: startDrawPosition = 2; break;
            case 2: startDrawPosition = 2; break;
            case 3: startDrawPosition = 1; break;
            case 4: startDrawPosition = 1; break;
            default:
                startDrawPosition = 0; break;
        }
    }

	/**
	 * KeyConsumer interface
	 */
	public boolean consumeKey(int keyCode) {
		// Always reports the key as consumed, including keys keyPressed ignores.
		keyPressed(keyCode);
		return true;
	}

	/**
	 * IndependentComponentCreator interface<br>
	 * 自分を含んだIndependentComponentを生成する.
	 */
	public IndependentComponent genIndependentComponent() {
		// Lists the RIGHT, LEFT and DOWN game actions; keyPressed itself acts only on RIGHT and
		// LEFT.
		int[] actions = {Display.GAME_RIGHT, Display.GAME_LEFT, Display.GAME_DOWN};
		IndependentComponent ic = new IndependentComponent(this, actions);
		return ic;
	}

    //未取得のサムネイル画像を更新する
    public void refresh(VideoInfo[] videos){
       
        // videos is indexed by clip id, the original image order, so it is applied only with
        // exactly one entry per clip. Placeholders whose video now has an image take it and drop
        // their cached scale, and a repaint follows even when nothing changed.
        if(clips != null && videos != null && clips.length == videos.length){
            
            for(int i=0;i<clips.length;i++){
                if(clips[i].isRealImg == false){
                    if(videos[clips[i].id].getImg() != null){
                        clips[i].image = videos[clips[i].id].getImg();
                        clips[i].isRealImg = true;
                        normalBuffer[i] = null;
                        
                    }
                }
                
            }
            
            repaint();
        }
        
        
    }

}
