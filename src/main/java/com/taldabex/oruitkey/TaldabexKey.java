/*
 * Encrypts and decrypts text with DES, keyed by the eight characters at indexes 1 to 8 of the
 * key's uppercase MD5 string, so both calls need the same key.
 */
package com.taldabex.oruitkey;

public class TaldabexKey {

	/**
	 * @description:加密
	 * @param:key：密钥
	 * @param:context：需要加密的内容
	 * @return:加密后的内容
	 */
	public static String encrypt(String key, String context)
	{
		// Left null if hashing, substring or DES throws, since the exception is only printed.
		String miwen = null;
		try {
			// 获取MD5密钥
			String miyao = TaldabexMD5.getMD5UpperCaseStr(key).substring(1, 9);

			// 加密
			miwen = TaldabexDES.encryptDES(context, miyao);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return miwen;
	}

	/**
	 * @description:解密
	 * @param:key：密钥
	 * @param:context：需要解密的内容
	 * @return:解密后的内容
	 */
	public static String decrypt(String key, String context)
	{
		String mingwen = null;
		try {
			// 获取MD5密钥
			String miyao = TaldabexMD5.getMD5UpperCaseStr(key).substring(1, 9);

			// 解密
			mingwen = TaldabexDES.decryptDES(context, miyao);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return mingwen;
	}
}
