/*
 * Downloads a URL over HTTP into a byte array and throws an IOException for any status other than
 * 200; the stream and the connection are closed whether the call succeeds or fails.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * 通过HTTP读取资源
 */
public class ResourceLoader{
	public static byte[] loadBytes(String url) throws IOException{
		HttpConnection conn=null;
		InputStream in=null;
		try{
			conn=(HttpConnection)Connector.open(url);
			if(conn.getResponseCode()!=HttpConnection.HTTP_OK){
				throw new IOException("HTTP "+conn.getResponseCode());
			}
			in=conn.openInputStream();
			ByteArrayOutputStream out=new ByteArrayOutputStream();
			byte[] buf=new byte[1024];
			// The buffer is filled 1 KB at a time, and a read returning 0 or -1 ends the loop.
			for(int n=in.read(buf);n>0;n=in.read(buf)){
				out.write(buf,0,n);
			}
			return out.toByteArray();
		}finally{
			if(in!=null){
				in.close();
			}
			if(conn!=null){
				conn.close();
			}
		}
	}
}
