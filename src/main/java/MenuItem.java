/*
 * Menu entry that handlers identify by reference with ==, so text and id do not decide which
 * command runs. y is a stored position with a getter and setter, and children form an optional
 * list of sub-items.
 */
import java.util.Vector;

/**
 * 菜单项。kind:1列表项,2左软键,3右软键
 */
public class MenuItem{
	public String text;
	public int kind;
	public int id;
	private int y;
	private Vector children=new Vector();
	public MenuItem(String text,int kind,int id){
		this.text=text;
		this.kind=kind;
		this.id=id;
	}
	public String getLabel(){
		return text;
	}
	public void setY(int y){
		this.y=y;
	}
	public int getY(){
		return y;
	}
	public boolean hasChildren(){
		return children.size()>0;
	}
	public Vector getChildren(){
		return children;
	}
	public void removeChild(MenuItem item){
		children.removeElement(item);
	}
}
