/*
 * Runs one fingerprint scan that unlocks the plugin's cipher for a passcode encrypt or decrypt.
 * The plugin sets parent, stage and both ciphers, then shows the dialog, and onResume starts the
 * scan with the stage's cipher. Each outcome (scan success, scan error, the Cancel button, or a
 * start that throws) goes through finish(). finish() lets only the first one through, stops the
 * scan and closes the dialog before the matching parent callback runs.
 */
package com.sap.maf.html5.android;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;

import javax.crypto.Cipher;

/**
 * Asks for a fingerprint and hands the authenticated cipher back to the plugin: the encrypt stage
 * stores the passcode, the decrypt stage reads it back. The dialog only offers Cancel.
 */
@SuppressWarnings("deprecation")
@TargetApi(Build.VERSION_CODES.M)
public class FingerprintAuthenticationDialogFragment extends DialogFragment
{
	public enum Stage
	{
		FINGERPRINT_ENCRYPT,
		FINGERPRINT_DECRYPT
	}

	private MAFLogonCoreCDVPlugin parent;
	/**
	 * Defaults to decrypt, so without setStage the decrypt cipher is scanned.
	 */
	private Stage stage = Stage.FINGERPRINT_DECRYPT;
	private Cipher encryptCipher;
	private Cipher decryptCipher;
	private CancellationSignal cancellationSignal;
	/**
	 * Set by finish(). Once true, later callbacks and resumes do nothing.
	 */
	private boolean finished;

	public void setParent(MAFLogonCoreCDVPlugin parent)
	{
		this.parent = parent;
	}

	public void setStage(Stage stage)
	{
		this.stage = stage;
	}

	public void setEncryptCipher(Cipher cipher)
	{
		encryptCipher = cipher;
	}

	public void setDecryptCipher(Cipher cipher)
	{
		decryptCipher = cipher;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.authentication_required)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Routed through finish() so that a scan result arriving after Cancel is
						// ignored.
						if (finish())
						{
							parent.onCancelled(stage.name());
						}
					}
				})
				.create();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// onResume can run several times, and this guard keeps it to one scan per dialog: none
		// starts after an outcome or while one is already running.
		if (finished || cancellationSignal != null)
		{
			return;
		}
		final Cipher cipher = stage == Stage.FINGERPRINT_ENCRYPT ? encryptCipher : decryptCipher;
		FingerprintManager fingerprintManager = getActivity().getSystemService(FingerprintManager.class);
		cancellationSignal = new CancellationSignal();
		try
		{
			// The CryptoObject binds the cipher, so its key can be used only after the fingerprint
			// matches.
			fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), cancellationSignal, 0, new FingerprintManager.AuthenticationCallback()
			{
				@Override
				public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result)
				{
					if (finish())
					{
						if (stage == Stage.FINGERPRINT_ENCRYPT)
						{
							parent.onScannedEncrypt(parent.tryEncrypt(cipher));
						}
						else
						{
							parent.onScannedDecrypt(parent.tryDecrypt(cipher));
						}
					}
				}

				@Override
				public void onAuthenticationError(int errorCode, CharSequence errString)
				{
					if (finish())
					{
						// The cancel caused by finish()'s own cancellationSignal.cancel() arrives
						// after finished is set, so it is dropped. Only cancels from outside reach
						// onCancelled.
						if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED || errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED)
						{
							parent.onCancelled(stage.name());
						}
						else
						{
							parent.onError();
						}
					}
				}
			}, null);
		}
		catch (IllegalArgumentException | IllegalStateException | SecurityException e)
		{
			// the cipher's key can no longer be used
			if (finish())
			{
				parent.onInvalidated();
			}
		}
	}

	// true for the first outcome only; it closes the dialog
	private boolean finish()
	{
		if (finished)
		{
			return false;
		}
		finished = true;
		if (cancellationSignal != null)
		{
			// Stops a running scan, for example when the Cancel button wins.
			cancellationSignal.cancel();
		}
		// dismissAllowingStateLoss still works when the outcome arrives after the activity has
		// saved its state. The fragment manager is null when the fragment is not attached.
		if (getFragmentManager() != null)
		{
			dismissAllowingStateLoss();
		}
		return true;
	}
}
