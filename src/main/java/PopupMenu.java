/*
 * Soft-key popup menu drawn along the bottom of the screen. addItem sorts items by kind into a
 * scrollable list (kind 1), the left label (kind 2) or the right label (kind 3). Key 6 and key 7
 * are the soft keys, 5 is OK, 1 and 2 move up and down, and 3 and 4 leave or enter a submenu.
 * These keys drive opened, subOpen and the window pair index/offset, where index is the row inside
 * the visible window and offset is the first item shown, so the highlighted item is
 * items[index+offset]. Chosen items go to the listener's handleCommand. Painting and handlePointer
 * recompute the same list geometry.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class PopupMenu extends AppConfig{
	private Listener listener;
	private Vector items;
	private MenuItem rightItem;
	private MenuItem leftItem;
	/*菜单状态,打开与关闭*/
	public boolean opened;
	/*子菜单状态，打开与关闭*/
	public boolean subOpen;
	/*子菜单选择项*/
	private int subIndex;
	/*子菜单偏移*/
	private int subOffset;
	/*菜单选择项*/
	private int index;
	/*菜单的数目*/
	private int count;
	/*子菜单的数目*/
	private int subCount;
	/*菜单偏移*/
	private int offset;
	/*菜单可显示的项目数量*/
	private int visibleRows=10;
	/*子菜单可显示的项目数量*/
    private int visibleSubRows=10;
    /*选中的菜单项*/
	private MenuItem selected;
	/*选中项的高亮条*/
	private ScrollBar scrollBar;
	/*菜单文字*/
	private String menuText="菜单";
	/*选择字符*/
	private String selectText="选择";
	/*取消字符*/
	private String cancelText="取消";
	/*选择项按钮是否被按压*/
	public int touchedRow=-1;//被按倒的行
	public int hoverRow=-1;
	/*左右按钮的宽度和高度*/
	public static byte buttonWidth=45;
	public static byte buttonHeight=22;
	private int textColor=0;//字体颜色
	public PopupMenu(){
		// bounds[1] is reset to one font height above the bottom and bounds[0] centres menuText
		// within a 52-pixel span; paint recomputes bounds[1] every time.
		super(0,Platform.HEIGHT-20,Platform.WIDTH,Platform.HEIGHT);
		bounds[1]=Platform.HEIGHT-baseFont.getHeight();
		bounds[0]=(52-baseFont.stringWidth(menuText))/2;
		scrollBar=new ScrollBar();
		scrollBar.setOrientation(1);
	}
	/*设置状态行字体颜色*/
	public void setTextColor(int color){
		this.textColor=color;
	}
	/**
	 * 添加菜单项
	 * @param item
	 */
	public void addItem(MenuItem item){
		if(item.kind==1){
			appendItem(item);
		}else if(item.kind==3){
			this.rightItem=item;
		}else if(item.kind==2){
			this.leftItem=item;
		}
	}
	private void appendItem(MenuItem item) {
		if(items==null){
			items=new Vector();
		}
		items.addElement(item);
		this.count=items.size();
	}
	private void clampIndex(){
		// rows is min(visibleRows, count). With count 12 and 10 rows, pressing up at offset 0,
		// index 0 wraps to offset 2, index 9 (item 11). Pressing down from there gives offset 3,
		// index 9, which points past item 11, so the window resets to 0, 0.
		int rows=((visibleRows>count)?count:visibleRows);
		if(index>(rows-1)){
			offset++;
			index=rows-1;
		}
		if(index<0){
			if(offset>0){
				index=0;
				offset--;
			}else{
				offset=count-rows;
				index=rows-1;
			}
		}
		if((offset+index)>(count-1)){
			offset=0;
			index=0;
		}
	}

	private boolean hasText(MenuItem item) {
		if(item==null||item.text.equals("")){
			return false;
		}
		return true;
	}
	private void handleOk(){
		if(opened){
			selectCurrent();
		}
	}

	private void drawMenu(Graphics g){
		// end is an exclusive item index: all items when they fit, otherwise the ten from offset.
		// The list is bottom-anchored 5 pixels above the status row.
		int end=(visibleRows>count)?count:visibleRows+offset;
		int height=((visibleRows>count)?count:visibleRows)*baseFont.getHeight()+2;
		int maxWidth=getMaxItemWidth();
		int y=Platform.HEIGHT-baseFont.getHeight()-5-height;
		drawItems(g, end, offset, index, 0, y, maxWidth, height, items);
		drawSubMenu(g);
	}
	/**
	 * 画菜单
	 * @param g
	 * @param end
	 * @param offset
	 * @param selectedIndex
	 * @param x
	 * @param y
	 */
	private void drawItems(Graphics g, int end,int offset,int selectedIndex,int x,int y,int maxWidth,int height,Vector items){
		Painter.drawBorder(g, 0x945641, x, y-2, maxWidth+3, height+3);
		Painter.drawBorder(g, 0xffffff, x+1, y-1, maxWidth+1, height+1);
		Painter.fillRect(g, 0xcccccc, x+2, y, maxWidth, height);
		/*画选中条*/
		scrollBar.setBounds(x+2, y+(baseFont.getHeight()*(selectedIndex)), maxWidth, baseFont.getHeight()+2);
		scrollBar.paint(g);
		for (int i = offset,k=0; i < end; i++,k++) {
			if(selectedIndex==k){
				MenuItem	mi=(MenuItem) items.elementAt(selectedIndex+offset);
				g.setColor(color);
				g.drawString(mi.getLabel(),x+10, y+1+(baseFont.getHeight()*k), Graphics.TOP|Graphics.LEFT);
				// Each drawn row stores its y in the item; drawSubMenu places the child list from
				// the parent row's stored y.
				mi.setY(y+2+(baseFont.getHeight()*k));
			}else{
				MenuItem	mi=(MenuItem) items.elementAt(i);
				g.setColor(dimColor);
				g.drawString(mi.getLabel(),x+10, y+1+(baseFont.getHeight()*k), Graphics.TOP|Graphics.LEFT);
				mi.setY(y+2+(baseFont.getHeight()*k));
			}
		}
		g.setColor(color);
	}
	/**
	 * 画子菜单
	 * @param g
	 */
	private void drawSubMenu(Graphics g) {
		if(subOpen){
			selected=(MenuItem) items.elementAt(index+offset);
			if(selected.hasChildren()){
				Vector children = selected.getChildren();
				// subCount is only refreshed here, so moveSubIndex ignores up and down keys until
				// the submenu has been painted once.
				this.subCount=children.size();
				int end=(visibleSubRows>subCount)?subCount:visibleSubRows+subOffset;
				int height=((visibleSubRows>subCount)?subCount:visibleSubRows)*baseFont.getHeight()+2;
				int maxWidth=getMaxItemWidth();
				// The child list is drawn 30 pixels above its parent row at x 50, with its width
				// taken from the top-level labels.
				int y=selected.getY()-30;
				drawItems(g, end, subOffset, subIndex, 50, y, maxWidth, height, children);
			}
		}
	}
	/**
	 * 打开菜单,或执行当前选择项
	 */
	private void selectCurrent(){
		if(items==null){
			return;
		}
		// With exactly one list item, the left soft key fires that item at once without opening
		// the list.
		if(items.size()==1){
			listener.handleCommand((MenuItem)items.elementAt(0)); 
			return;
		}
		if(opened){
			MenuItem item=(MenuItem) items.elementAt(index+offset);
			// The first select on a parent opens its submenu; the second fires the highlighted
			// child and closes the submenu.
			if(item.hasChildren()){
				if(subOpen){
					MenuItem subItem = (MenuItem) item.getChildren().elementAt(subIndex+subOffset);
					listener.handleCommand(subItem);
					closeSubList();
				}else{
					subOpen=true;
				}
			}else{
				listener.handleCommand(item);
			}
			// The menu closes after a command unless a submenu was just opened; a menu that was
			// closed on entry skips this block and opens.
			if(subOpen==false){
				opened=false;
				return;
			}
		}
		opened=true;
	}
	/**
	 * 根据键码,处理菜单项的行为
	 * @param keyCode
	 */
	private void navigate(int keyCode){
		if(!opened){
			return;
		}
		if(!subOpen){
			moveIndex(keyCode);
		}else{
			moveSubIndex(keyCode);
		}
	}
	/**
	 * 改变索引的位置
	 * @param keyCode
	 */
	private void moveIndex(int keyCode) {
		if(count==0){
			return;
		}
		switch(keyCode){
		case 1:
			index--;
			break;
		case 2:
			index++;
			break;
		}
		clampIndex();
	}
	/**
	 * 子菜单移动
	 * @param keyCode
	 */
	private void moveSubIndex(int keyCode) {
		if(subCount==0){
			return;
		}
		switch(keyCode){
		case 1:
			subIndex--;
			break;
		case 2:
			subIndex++;
			break;
		}
		clampSubIndex();
	}

	private void clampSubIndex() {
		int rows=((visibleSubRows>subCount)?subCount:visibleSubRows);
		if(subIndex>(rows-1)){
			subOffset++;
			subIndex=rows-1;
		}
		if(subIndex<0){
			if(subOffset>0){
				subIndex=0;
				subOffset--;
			}else{
				subOffset=subCount-rows;
				subIndex=rows-1;
			}
		}
		if((subOffset+subIndex)>(subCount-1)){
			subOffset=0;
			subIndex=0;
		}
	}
	/**
	 * 处理键盘事件
	 * @param keyCode
	 */
	public void onKey(int keyCode) { 
		// Without a listener every key, and so every soft-key tap, is ignored.
		if(listener==null){
			return ;
		}
		// The right soft key acts only while the menu is open (it closes the menu) or when the
		// right label has text (it fires that label); OK works only while the menu is open.
		if(keyCode==6){
			/*按下左软键*/
			selectCurrent();
		}else if(keyCode==7&&(opened||hasText(rightItem))){
			/*按下右软键*/
			runRightAction();
		}else if(keyCode==5){
			/*按下OK键*/
			handleOk();
		}else if(keyCode==1 || keyCode==2){
			/*上下方向键*/
			navigate(keyCode);
		}else if(keyCode==4 || keyCode==3){
			/*左右方向键*/
			handleSubAction(keyCode);
		}
	}

	public void onPointerPressed(int x, int y){
		handlePointer(x,y);
	}
	
	
	/**
	 * Soft-key hit boxes are buttonWidth × buttonHeight in the bottom corners. A press that opens
	 * the list falls through to the row test below. The result says whether the press was used.
	 */
	public boolean handlePointer(int x, int y){
		boolean handle=false;
		if(x>0&&x<buttonWidth&&y<Platform.HEIGHT&&y>(Platform.HEIGHT-buttonHeight)){
			onKey(6);
			handle=true;
			touchedRow=-1;
			hoverRow=-1;
		}else if(x>=(Platform.WIDTH-buttonWidth)&&x<=Platform.WIDTH&&y>=(Platform.HEIGHT-buttonHeight)&&y<=Platform.HEIGHT){
			onKey(7);
			handle=true;
			touchedRow=-1;
			hoverRow=-1;
		}
		// While closed, only the soft-key corners count; rows are tested only when the top-level
		// list is showing.
		if(!opened){
			return handle;
		}
		if(!subOpen){
			int end=(visibleRows>count)?count:visibleRows+offset;
			int height=((visibleRows>count)?count:visibleRows)*baseFont.getHeight()+2;
			int maxWidth=getMaxItemWidth();
			int y2=Platform.HEIGHT-baseFont.getHeight()-5-height;
			for (int i = offset,k=0; i < end; i++,k++) {
				// Rows use the same y origin and row height as drawMenu. Tapping the highlighted
				// row selects it through onKey(6), while tapping another row only moves the
				// highlight.
				if(x>0&&x<maxWidth&&y<y2+2+(baseFont.getHeight()*(k+1))&&y>y2+2+(baseFont.getHeight()*k)){
					if(index==k){
						onKey(6);
					}else{
						this.index=k;
					}
					handle=true;
				}
			}
		}
		return handle;
	}
	public void onPointerReleased(int x, int y) {

	}


	public void onPointerDragged(int x, int y) {

	}


	public boolean contains(int x, int y) {
		if(x>super.bounds[0]&&x<super.bounds[0]+getTextWidth()&&y>super.bounds[1]&&y<super.bounds[1]+getItemsHeight()){
			return true;
		}
		return false;
	}
	private void handleSubAction(int keyCode){
		if(items==null||count==0){
			return;
		}
	    // The submenu can only be entered or left when the highlighted item has children; leaving
	    // also zeroes subCount until the next paint.
	    selected=(MenuItem) items.elementAt(index+offset);
		if(!selected.hasChildren()){
			return;
		}
		switch(keyCode){
		case 3:
			closeSubList();
			subCount=0;
			break;
		case 4:
			subOpen=true;
			break;
		}
	}
	public void paint(Graphics g) {
		bounds[1]=Platform.HEIGHT-baseFont.getHeight();
		paintContent(g);
	}
	private void paintContent(Graphics g) {
		paintMain(g);
		
	}
	private void paintMain(Graphics g) {
		g.setFont(baseFont);
		g.setColor(color);
		if(items!=null){
			// An open menu replaces the status row with the select and cancel labels and hides the
			// soft-key labels.
			if(opened){
				paintList(g);
				paintButtons(g);
				return;
			}else if(items.size()==1){
				g.setColor(textColor);
				g.drawString(((MenuItem)items.elementAt(0)).getLabel(),bounds[0], bounds[1], Graphics.TOP|Graphics.LEFT);
			}else{
				g.setColor(textColor);
				g.drawString(menuText,bounds[0], bounds[1], Graphics.TOP|Graphics.LEFT);
			}
		}
		if(leftItem!=null){
			g.setColor(textColor);
			g.drawString(leftItem.text,bounds[2]/2, bounds[1], Graphics.TOP|Graphics.HCENTER);
		}
		
		if(rightItem!=null){
			g.setColor(textColor);
			// The right label is right-aligned at bounds[2]-bounds[0], mirroring the left margin.
			g.drawString(rightItem.text,bounds[2]-bounds[0],bounds[1], Graphics.TOP|Graphics.RIGHT);
		}
	}
	private void paintList(Graphics g){
		if(items==null){
			return;
		}
		drawMenu(g);
	}
	private void paintButtons(Graphics g) {
		g.setColor(textColor);
		g.drawString(selectText,bounds[0],bounds[1], Graphics.TOP|Graphics.LEFT);
		g.drawString(cancelText,bounds[2]-2,bounds[1], Graphics.TOP|Graphics.RIGHT);
	}
	public void removeItem(MenuItem item){
		if(item.kind==1){
			removeFromItems(item);
		}else if(item.kind==2){
			leftItem=null;
		}else if(item.kind==3){
			rightItem=null;
		}
		
	}
	public void clear(){
		index=0;
		offset=0;
		count=0;
		opened=false;
		// After items is dropped, the next addItem starts a new vector.
		items=null;
	}
	/**
	 * 从集合中移出
	 * @param item
	 */
	private void removeFromItems(MenuItem item) {
		if(items==null){
			return;
		}
		// A top-level removal updates count and re-clamps the window; otherwise the item is
		// removed from each parent's children and count is unchanged.
		if(items.removeElement(item)){
			count=items.size();
			clampIndex();
			return;
		}else{
			for (int i = 0; i < items.size(); i++) {
				MenuItem mi = (MenuItem)items.elementAt(i);
				if(mi.hasChildren()){
					mi.removeChild(item);
				}
			}
		}
	}
	private void runRightAction(){
		// When the menu is open, the right key closes it and resets the submenu, so the submenu
		// next opens at its first child; when closed, the key fires rightItem.
		if(opened==true){
			opened=false;
			closeSubList();
		}else{
			listener.handleCommand(rightItem);
		}
	}
	/*关闭子菜单,下次从第一项打开*/
	private void closeSubList(){
		subOpen=false;
		subIndex=0;
		subOffset=0;
	}
	public void setListener(Listener listener){
		this.listener=listener;
	}
	public void resetScrollBar(int index) {
		scrollBar.setColors(0x666666,0xcccccc);
		scrollBar.setOrientation(1);
	}
	public int getItemsHeight() {
		return 0;
	}
	public final boolean isOpen() {
		return opened;
	}
	/*获得字体宽度*/
	public int getTextWidth() {
		return baseFont.stringWidth(super.caption);
	}
	public int getMaxItemWidth(){
		// Width never drops below that of a fixed sample string and gets 10 pixels of padding;
		// items must be non-null.
		int n=baseFont.stringWidth("发生大师");
		if(items.size()>0){
			for (int i = 0; i < items.size(); i++) {
				MenuItem item=(MenuItem) items.elementAt(i);
				if(n<baseFont.stringWidth(item.getLabel())){
					n=baseFont.stringWidth(item.getLabel());
				}
			}
		}
		return n+10;
	}
}
