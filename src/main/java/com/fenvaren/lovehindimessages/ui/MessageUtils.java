/*
 * Helpers behind the message screens: reading the category list and the message assets, looking up
 * favorites, and sharing text. Message assets are DES-encrypted; openDecryptedAsset copies one
 * into the files directory, decrypts it into a second file with the password from deriveKey, and
 * returns a reader over it, and readSmsList parses that reader as a JSON array of rows with an SMS
 * field. Favorites come from SmsRepository and are turned into a list, a count or a
 * message-to-sort-order map. Each category lookup parses category.txt from the assets again.
 */
package com.fenvaren.lovehindimessages.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.fenvaren.lovehindimessages.database.SmsRepository;
import com.fenvaren.lovehindimessages.model.ModelFavoriteSMS;
import com.fenvaren.lovehindimessages.model.StringHolder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class MessageUtils {
	private static String logTag = MessageUtils.class.getSimpleName();
	/**
	 * deriveKey passes this and subtractConstantB the same literal and adds the two results.
	 */
	private static long subtractConstantA(long l) {
		return l - 21708;
	}
	/**
	 * Returns a reader over the decrypted text, or null if any step throws. Both temporary paths
	 * are fixed names, so calls must not overlap. The files are deleted as soon as the reader is
	 * open; on Linux an open stream keeps reading a file after it is unlinked.
	 */
	public static BufferedReader openDecryptedAsset(Activity activity, String name) {
		BufferedReader ereader = null;
		try {
			String key = deriveKey();
			// A failed copy returns null, and opening a stream on a null File then throws, so the
			// method returns null.
			File mycacheFile = copyToTempFile(activity,
					activity.getAssets().open(name));
			FileInputStream dis = new FileInputStream(mycacheFile);
			File tmpFile = new File(activity.getApplicationContext()
					.getFilesDir().getPath() + "//encrypted.txt");
			// copyStream closes both streams when it finishes, so tmpFile is fully written before
			// it is opened again below.
			decryptStream(key, dis, new FileOutputStream(tmpFile));
			FileInputStream is = new FileInputStream(tmpFile);
			ereader = new BufferedReader(new InputStreamReader(is));
			tmpFile.delete();
			mycacheFile.delete();
		} catch (Exception e) {

			e.printStackTrace();
		}

		catch (Throwable e) {
			// Catching Throwable also covers Errors, so the caller gets a null reader instead of a
			// crash.
			e.printStackTrace();
		}
		return ereader;
	}

	/**
	 * Copies the stream to a fixed file in the files directory and closes both streams; a failed
	 * copy is deleted and gives null.
	 */
	private static File copyToTempFile(Activity activity, InputStream is) {
		File file = null;

		try {
			file = new File(activity.getApplicationContext()
					.getFilesDir().getPath() + "//mynewfile.txt");
			try (InputStream in = is; OutputStream out = new FileOutputStream(file)) {
				byte buf[] = new byte[1024];
				int len;
				while ((len = in.read(buf)) > 0)
					out.write(buf, 0, len);
			}

			Log.d("", "before first return file: " + file);
			
		} catch (IOException e) {
			e.printStackTrace();
			// new File cannot throw, so file is already set when an IOException lands here.
			file.delete();
			file = null;
			Log.d("", "before second return");
		} finally {
			Log.d("", "finally before first return file: " + file);
			// Returning here also swallows any other failure.
			return file;
		}
	}

	/**
	 * Builds the DES password as the decimal string of the sum of two offset copies of one
	 * literal. DESKeySpec uses only the first 8 bytes of the string's encoding.
	 */
	public static String deriveKey() {
		long a = subtractConstantA(1234567812345678L);
		long b = subtractConstantB(1234567812345678L);
		long c = b + a;
		return (new StringBuilder()).append(c).toString();
	}

	/**
	 * tmp is declared as an ArrayList, so the instanceof test fails only for null. A null result
	 * becomes an empty list; otherwise the repository's own list object is returned.
	 */
	public static ArrayList loadFavorites(Activity activity,Context context) {
		ArrayList favorites = new ArrayList();
		
		ArrayList tmp = SmsRepository.getInstance().getAllFavorites();
		if (tmp instanceof ArrayList) {
			favorites = tmp;
		}
		
		return favorites;
	}

	/**
	 * Parses category.txt as a JSON array of objects and collects each row's Name in file order; a
	 * row without Name adds null. Read and parse errors happen before the loop, so they give an
	 * empty list. A top level that is not an array, or a row that is not an object, throws an
	 * uncaught ClassCastException.
	 */
	public static List getCategoryNames(Activity activity) {
		JSONParser categoryReader = new JSONParser();
		List result = new ArrayList();
		try {
			JSONArray list;
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(activity.getAssets().open(
							"category.txt")))) {
				list = (JSONArray) categoryReader.parse(reader);
			}
			for (int i = 0; i < list.size(); i++) {
				JSONObject row = (JSONObject) list.get(i);
				String name = (String) row.get("Name");
				result.add(name);
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Opens a system chooser for a plain-text ACTION_SEND carrying the address, subject and body
	 * as extras. If no app can handle it, a toast is shown instead of the exception escaping.
	 */
	public static void shareText(Activity act, String email, String subject,
			String textMessage) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {email});
		sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, textMessage);

		try {
			act.startActivity(Intent.createChooser(sendIntent, "Share..."));
		} catch (ActivityNotFoundException ex) {

			Toast.makeText(act, "There are no email clients installed.",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Reads until read returns -1, then flushes and closes the output before the input. When the
	 * output is a CipherOutputStream, its close is what writes the final padded block.
	 */
	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {
		byte[] buffer = new byte[64];
		int read;

		while ((read = input.read(buffer)) != -1) {
			output.write(buffer, 0, read);
		}
		output.flush();
		output.close();
		input.close();
	}

	/**
	 * Builds a DES key from the password's bytes in the platform default charset; fewer than 8
	 * bytes makes DESKeySpec throw InvalidKeyException. Encryption wraps the input stream and
	 * decryption wraps the output stream, and in both cases copyStream closes both streams. Any
	 * other mode value returns without touching the streams.
	 */
	public static void desCipher(String passwd, int cipherMode,
			InputStream inputStream, OutputStream outputStream)
			throws IOException, InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException {
		DESKeySpec desKeySpec = new DESKeySpec(passwd.getBytes());

		SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(
				desKeySpec);

		Cipher cipher = Cipher.getInstance("DES");

		if (cipherMode == Cipher.ENCRYPT_MODE) {
			// Encryption mode

			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			CipherInputStream cipherInputStream = new CipherInputStream(
					inputStream, cipher);
			copyStream(cipherInputStream, outputStream);
		} else if (cipherMode == Cipher.DECRYPT_MODE) {
			// Decryption mode
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			CipherOutputStream cipherOutputStream = new CipherOutputStream(
					outputStream, cipher);
			copyStream(inputStream, cipherOutputStream);
		}
	}

	public static void decryptStream(String passwd, InputStream inputStream,
			OutputStream outputStream) throws IOException,
			InvalidKeyException,
			NoSuchAlgorithmException, InvalidKeySpecException,
			NoSuchPaddingException {
		desCipher(passwd, Cipher.DECRYPT_MODE, inputStream, outputStream);
	}

	/**
	 * Answers by asking PackageManager for the package's info; NameNotFoundException means it is
	 * absent. GET_ACTIVITIES also fetches the activity list, which is dropped.
	 */
	public static boolean isPackageInstalled(Context context,
			String packagename) {
		PackageManager pm = context.getPackageManager();
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);

			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Looks up the text of the item at index in a favorites map that is rebuilt from the
	 * repository on every call. The match is exact and case-sensitive, unlike the ignore-case
	 * match in SmsListAdapter. On a non-empty list, index must be in range or get throws.
	 */
	public static boolean isFavorite(List sms, int index) {
		Boolean isFavorite=false;
		Map favMap = MessageUtils.favoriteMap();
		if (sms != null && sms.size()>0 && favMap.containsKey(((StringHolder) sms
				.get(index)).getText())) {
			isFavorite = true;
		}
		return isFavorite;
	}
	/**
	 * Gives zero when the repository returns null.
	 */
	public static int countFavorites(){
		ArrayList tmp = SmsRepository.getInstance().getAllFavorites();
		int count = 0;
		if (tmp instanceof ArrayList) {
			count = tmp.size();
		}
		return count;
	}
	private static long subtractConstantB(long l) {
		return l - 21284;
	}
	
	/**
	 * Wraps each row's SMS value in a StringHolder, keeping file order. Every failure, including a
	 * null reader from openDecryptedAsset, is caught, and the list built so far is returned. It is
	 * empty unless a row fails partway through the loop.
	 */
	public static ArrayList readSmsList(Activity activity, String name) {
		BufferedReader ereader;
		ArrayList smsList = new ArrayList();
		try {
			ereader = MessageUtils.openDecryptedAsset(activity, name);
			JSONParser categoryReader = new JSONParser();
			JSONArray list;
			// try-with-resources accepts a null resource and simply does not close it. Any failure
			// from parsing is then caught below.
			try (BufferedReader reader = ereader) {
				list = (JSONArray) categoryReader.parse(reader);
			}

			for (int i = 0; i < list.size(); i++) {
				JSONObject row = (JSONObject) list.get(i);
				String stringSms = (String) row.get("SMS");
				StringHolder s = new StringHolder();
				s.setText(stringSms);
				smsList.add(s);
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return smsList;
	}

	/**
	 * Only textMessage goes on the intent, which targets WhatsApp's contact picker directly. The
	 * install check comes first because starting an explicit component that is absent throws
	 * ActivityNotFoundException.
	 */
	public static void shareToWhatsApp(Activity act, String email, String subject,
			String textMessage) {
		 if (!MessageUtils.isPackageInstalled(act, "com.whatsapp")) {
					       
				Toast.makeText(act, "There are no whatsapp Installed on your phone. Please intall whatsapp", Toast.LENGTH_LONG).show();
		   } else {
			   ComponentName cn = new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker");
			   Intent sendIntent = new Intent();
			   sendIntent.setComponent(cn);
			   sendIntent.setType("text/plain");
			   sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, textMessage);
			   act.startActivity(sendIntent);
		   }
		}
	
	public static void showToast(Context context, String name){
		Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Keys are message texts and values are their sort orders; if two favorites share a message,
	 * the later one in the list wins. Every element must be a ModelFavoriteSMS or the cast throws.
	 */
	public static Map favoriteMap(){
		ArrayList tmp = SmsRepository.getInstance().getAllFavorites();
		ArrayList favorites = new ArrayList();
		if (tmp instanceof ArrayList) {
			favorites = tmp;
		}
		Map m =new HashMap();
		
		for(int i=0;i<favorites.size();i++){
			m.put(((ModelFavoriteSMS)favorites.get(i)).getMessage(), ((ModelFavoriteSMS)favorites.get(i)).getSortOrder());
		}
		return m;
	}
	/**
	 * Checks every row and, for each whose ID equals id, stores its Name and Link under NAME and
	 * LINK. With duplicate IDs the last match wins, no match gives an empty map, and id must not
	 * be null because equals is called on it.
	 */
	public static Map getCategoryDetailsById(Activity activity, String id) {
		JSONParser categoryReader = new JSONParser();
		Map result = new HashMap();
		try {
			JSONArray list;
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(activity.getAssets().open(
							"category.txt")))) {
				list = (JSONArray) categoryReader.parse(reader);
			}
			for (int i = 0; i < list.size(); i++) {
				JSONObject row = (JSONObject) list.get(i);
				String myId = (String) row.get("ID");
				if (id.equals(myId)) {
					result.put("NAME", (String) row.get("Name"));
					result.put("LINK", (String) row.get("Link"));
				}
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Works like getCategoryDetailsById but matches on Name and returns ID and LINK; the same
	 * last-match, empty-map and non-null rules apply.
	 */
	public static Map getCategoryDetailsByName(Activity activity, String name) {
		JSONParser categoryReader = new JSONParser();
		Map result = new HashMap();
		try {
			JSONArray list;
			try (BufferedReader reader = new BufferedReader(
					new InputStreamReader(activity.getAssets().open(
							"category.txt")))) {
				list = (JSONArray) categoryReader.parse(reader);
			}
			for (int i = 0; i < list.size(); i++) {
				JSONObject row = (JSONObject) list.get(i);
				String rowName = (String) row.get("Name");
				if (name.equals(rowName)) {
					result.put("ID", (String) row.get("ID"));
					result.put("LINK", (String) row.get("Link"));
				}
			}
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return result;
	}
}
